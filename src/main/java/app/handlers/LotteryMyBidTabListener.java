/*
 * Click listener that opens LotteryMyBidFragment's to-date calendar and hides the from-date
 * calendar and the empty text, so only one calendar shows at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryMyBidFragment;

public class LotteryMyBidTabListener implements View.OnClickListener {
    public final LotteryMyBidFragment fragment;

    public LotteryMyBidTabListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
