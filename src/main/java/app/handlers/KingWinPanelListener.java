/*
 * Click handler on FragmentKingWin that shows the from-date calendar. It hides the to-date
 * calendar and the empty-info text, so only one picker is visible at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingWin;

public class KingWinPanelListener implements View.OnClickListener {
    public final FragmentKingWin win;

    @Override
    public void onClick(View v) {
        win.toCalendar.setVisibility(View.GONE);
        win.emptyInfoText.setVisibility(View.GONE);
        win.fromCalendar.setVisibility(View.VISIBLE);
    }

    public KingWinPanelListener(FragmentKingWin win) {
        this.win = win;
    }
}
