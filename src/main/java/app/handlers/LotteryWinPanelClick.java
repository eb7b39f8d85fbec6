/*
 * Click handler that hides LotteryWinFragment's toCalendar and emptyText and shows fromCalendar,
 * so this click leaves only one calendar open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.LotteryWinFragment;

public class LotteryWinPanelClick implements View.OnClickListener {
    public final LotteryWinFragment owner;
    public LotteryWinPanelClick(LotteryWinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toCalendar.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.GONE);
        owner.fromCalendar.setVisibility(View.VISIBLE);
    }
}
