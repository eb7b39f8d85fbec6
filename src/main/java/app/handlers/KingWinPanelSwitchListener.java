/*
 * Mirror of KingWinPanelListener: this click shows the to-date calendar and hides the from-date
 * calendar and the empty-info text, keeping a single picker on screen.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingWin;

public class KingWinPanelSwitchListener implements View.OnClickListener {
    public final FragmentKingWin win;

    @Override
    public void onClick(View v) {
        win.fromCalendar.setVisibility(View.GONE);
        win.emptyInfoText.setVisibility(View.GONE);
        win.toCalendar.setVisibility(View.VISIBLE);
    }

    public KingWinPanelSwitchListener(FragmentKingWin win) {
        this.win = win;
    }
}
