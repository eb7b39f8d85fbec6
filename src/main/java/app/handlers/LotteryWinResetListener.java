/*
 * Resets the lottery-win list on click: both calendars are hidden, the page offset returns to 0,
 * and LotteryWinFragment.fetchTransactions reloads from that offset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryWinFragment;

public class LotteryWinResetListener implements View.OnClickListener {
    public final LotteryWinFragment fragment;

    public LotteryWinResetListener(LotteryWinFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        LotteryWinFragment.fetchTransactions(fragment);
    }
}
