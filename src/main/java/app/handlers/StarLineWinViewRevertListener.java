/*
 * Click handler that shows FragmentStarLineWin's toCalendar and hides fromCalendar and emptyText,
 * the reverse of StarLineWinViewSwitchListener.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineWin;

public class StarLineWinViewRevertListener implements View.OnClickListener {
    public final FragmentStarLineWin win;

    public StarLineWinViewRevertListener(FragmentStarLineWin win) {
        this.win = win;
    }

    @Override
    public void onClick(View v) {
        win.fromCalendar.setVisibility(View.GONE);
        win.emptyText.setVisibility(View.GONE);
        win.toCalendar.setVisibility(View.VISIBLE);
    }

}
