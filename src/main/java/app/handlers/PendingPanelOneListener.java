/*
 * Opens the from-date calendar on the Pending screen. It first hides the to-date calendar and the
 * live orders info, so only one panel shows at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Pending;

public class PendingPanelOneListener implements View.OnClickListener {
    public final Pending pending;

    public PendingPanelOneListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(View v) {
        pending.toDateCalendar.setVisibility(View.GONE);
        pending.liveOrdersInfo.setVisibility(View.GONE);
        pending.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
