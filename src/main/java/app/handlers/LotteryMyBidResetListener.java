/*
 * Resets the lottery bid history. Both date calendars are hidden, paging returns to offset 0 so
 * the first page is requested, and fetchTransactions reloads the list.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryMyBidFragment;

public class LotteryMyBidResetListener implements View.OnClickListener {
    public final LotteryMyBidFragment fragment;

    public LotteryMyBidResetListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        LotteryMyBidFragment.fetchTransactions(fragment);
    }
}
