/*
 * Opens the Win screen's to-date calendar after hiding the from-date calendar and the live orders
 * info, so only that panel is visible.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Win;

public class WinPanelListener implements View.OnClickListener {
    public final Win win;

    public WinPanelListener(Win win) {
        this.win = win;
    }

    @Override
    public void onClick(View v) {
        win.fromDateCalendar.setVisibility(View.GONE);
        win.liveOrdersInfo.setVisibility(View.GONE);
        win.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
