/*
 * Click handler that hides FragmentKingLose's toCalendar and emptyInfoText and shows fromCalendar,
 * so this click leaves only one calendar open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingLose;

public class KingLosePanelClick implements View.OnClickListener {
    public final FragmentKingLose owner;
    public KingLosePanelClick(FragmentKingLose owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toCalendar.setVisibility(View.GONE);
        owner.emptyInfoText.setVisibility(View.GONE);
        owner.fromCalendar.setVisibility(View.VISIBLE);
    }
}
