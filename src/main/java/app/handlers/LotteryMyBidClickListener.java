/*
 * Click handler that hides the to-calendar and empty text and shows the from-calendar on the
 * LotteryMyBidFragment.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryMyBidFragment;

public class LotteryMyBidClickListener implements View.OnClickListener {
    public final LotteryMyBidFragment fragment;

    public LotteryMyBidClickListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
