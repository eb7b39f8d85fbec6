/*
 * Opens the from-date calendar on Win while hiding the to-date calendar and the live orders info,
 * so only one date picker is visible.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Win;

public class WinClickListener implements View.OnClickListener {
    public final Win win;

    public WinClickListener(Win w) {
        this.win = w;
    }

    @Override
    public void onClick(View v) {
        win.toDateCalendar.setVisibility(View.GONE);
        win.liveOrdersInfo.setVisibility(View.GONE);
        win.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
