/*
 * Click handler that hides LotteryWinFragment's fromCalendar and emptyText and shows toCalendar,
 * so this click leaves only one calendar open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryWinFragment;

public class LotteryWinAltPanelClick implements View.OnClickListener {
    public final LotteryWinFragment owner;
    public LotteryWinAltPanelClick(LotteryWinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fromCalendar.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.GONE);
        owner.toCalendar.setVisibility(View.VISIBLE);
    }
}
