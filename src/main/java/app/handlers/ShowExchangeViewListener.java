/*
 * Opens ExchangeWinFragment's from-calendar. A click hides the to-calendar and the emptyView and
 * makes the from-calendar visible, so the two pickers are not shown together through this path.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeWinFragment;

public class ShowExchangeViewListener implements View.OnClickListener {

    public final ExchangeWinFragment fragment;

    public ShowExchangeViewListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.toCalendar.setVisibility(View.GONE);
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
