/*
 * Click handler that shows FragmentStarLineWin's fromCalendar and hides toCalendar and emptyText;
 * StarLineWinViewRevertListener undoes it.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineWin;

public class StarLineWinViewSwitchListener implements View.OnClickListener {
    public final FragmentStarLineWin win;

    public StarLineWinViewSwitchListener(FragmentStarLineWin win) {
        this.win = win;
    }

    @Override
    public void onClick(View v) {
        win.toCalendar.setVisibility(View.GONE);
        win.emptyText.setVisibility(View.GONE);
        win.fromCalendar.setVisibility(View.VISIBLE);
    }
}
