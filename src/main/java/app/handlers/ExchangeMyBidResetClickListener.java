/*
 * Reset button for the exchange bid history: it hides both calendars, zeroes pageOffset and calls
 * fetchHistory, so the list reloads from its first page.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeMyBidFragment;

public class ExchangeMyBidResetClickListener implements View.OnClickListener {
    public final ExchangeMyBidFragment fragment;

    public ExchangeMyBidResetClickListener(ExchangeMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        ExchangeMyBidFragment.fetchHistory(fragment);
    }
}
