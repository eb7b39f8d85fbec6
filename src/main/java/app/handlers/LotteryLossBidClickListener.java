/*
 * Click handler for paging in LotteryLossFragment: it moves pageOffset forward by 10 and calls
 * fetchTransactions, so each click requests the next block, e.g. offset 0 becomes 10.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryLossFragment;

public class LotteryLossBidClickListener implements View.OnClickListener {

    public final LotteryLossFragment fragment;

    public LotteryLossBidClickListener(LotteryLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageOffset += 10;
        LotteryLossFragment.fetchTransactions(fragment);
    }
}
