/*
 * Dialog button handler that leaves the current screen for ActivityDashboard, started from the
 * activity held by the OurUpiErrorHandler host.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;

public final class DashboardRedirectListener implements DialogInterface.OnClickListener {
    public final OurUpiErrorHandler host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OurUpiErrorHandler h = this.host;
        Intent intent = new Intent(h.activity, ActivityDashboard.class);
        // CLEAR_TOP finishes any activities stacked above an existing dashboard instance, so the
        // back stack returns to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        h.activity.startActivity(intent);
    }

    public DashboardRedirectListener(OurUpiErrorHandler host) {
        this.host = host;
    }
}
