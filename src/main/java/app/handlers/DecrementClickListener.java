/*
 * Moves LotteryMyBidFragment's pageOffset back by 10 and refetches its transactions at the new
 * offset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryMyBidFragment;

public class DecrementClickListener implements View.OnClickListener {
    public final LotteryMyBidFragment fragment;

    public DecrementClickListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The offset changes before the fetch so that fetchTransactions reads the new value, e.g.
        // 20 becomes 10.
        this.fragment.pageOffset -= 10;
        LotteryMyBidFragment.fetchTransactions(this.fragment);
    }
}
