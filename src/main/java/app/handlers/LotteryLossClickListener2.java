package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryLossFragment;

/**
 * onClick handler in LotteryLossFragment.
 * Hides the from calendar + empty text, shows the to calendar.
 */
public class LotteryLossClickListener2 implements View.OnClickListener {

    public final LotteryLossFragment fragment;

    public LotteryLossClickListener2(LotteryLossFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opening the "to" calendar closes the "from" one and hides the empty text, so only one
     * calendar shows.
     */
    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
