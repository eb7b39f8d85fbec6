/*
 * Click handler that hides the fragment's from-calendar and empty view and shows its to-calendar,
 * so only the to-calendar stays visible.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeWinFragment;

public class ExchangeWinClickListener implements View.OnClickListener {
    public final ExchangeWinFragment fragment;

    public ExchangeWinClickListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
