/*
 * Click handler that runs a new LotteryLossFragment query. Both date calendars are hidden and
 * pageOffset returns to zero, so the first page is requested; fetchTransactions then reloads.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryLossFragment;

public class LotteryLossClickListener3 implements View.OnClickListener {
    public final LotteryLossFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        LotteryLossFragment.fetchTransactions(fragment);
    }

    public LotteryLossClickListener3(LotteryLossFragment fragment) {
        this.fragment = fragment;
    }
}
