/*
 * Starts a fresh history search: both calendar pickers are hidden, pageOffset goes back to 0 so
 * results begin at the first page, and ExchangeWinFragment.fetchHistory runs the request.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeWinFragment;

public class ExchangeWinClickListener2 implements View.OnClickListener {
    public final ExchangeWinFragment fragment;

    public ExchangeWinClickListener2(ExchangeWinFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        ExchangeWinFragment.fetchHistory(fragment);
    }
}
