/*
 * Click handler that moves pageOffset forward by 10 and fetches transactions again, so an offset
 * of 20 fetches from 30.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryMyBidFragment;

public class LotteryBidIncrementListener implements View.OnClickListener {
    public final LotteryMyBidFragment fragment;

    public LotteryBidIncrementListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pageOffset = fragment.pageOffset + 10;
        LotteryMyBidFragment.fetchTransactions(fragment);
    }
}
