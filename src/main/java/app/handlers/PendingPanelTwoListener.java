/*
 * Works like the from-date panel listener in reverse: it shows the Pending screen's to-date
 * calendar after hiding the from-date calendar and the live orders info, so a single panel stays
 * open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Pending;

public class PendingPanelTwoListener implements View.OnClickListener {
    public final Pending pending;

    public PendingPanelTwoListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(View v) {
        pending.fromDateCalendar.setVisibility(View.GONE);
        pending.liveOrdersInfo.setVisibility(View.GONE);
        pending.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
