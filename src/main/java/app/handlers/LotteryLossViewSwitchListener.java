/*
 * Click handler that shows LotteryLossFragment's fromCalendar and hides toCalendar and emptyText,
 * leaving the from-date calendar as the only one of the three shown.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryLossFragment;

public class LotteryLossViewSwitchListener implements View.OnClickListener {

    public final LotteryLossFragment fragment;

    public LotteryLossViewSwitchListener(LotteryLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
