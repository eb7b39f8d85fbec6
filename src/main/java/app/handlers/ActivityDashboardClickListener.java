/*
 * Dialog button handler that takes the user from the activity held by an OurUpiStatusHandler to
 * the dashboard screen.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDashboard;

import java.util.Objects;

public final class ActivityDashboardClickListener implements DialogInterface.OnClickListener {
    public final OurUpiStatusHandler chatActivity;

    public ActivityDashboardClickListener(OurUpiStatusHandler chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OurUpiStatusHandler dashboardActivity = chatActivity;
        Objects.requireNonNull(dashboardActivity);
        // CLEAR_TOP removes any screens stacked above an existing dashboard in the back stack.
        // NEW_TASK lets the dashboard start in its own task.
        Intent intent = new Intent(dashboardActivity.activity, ActivityDashboard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dashboardActivity.activity.startActivity(intent);
    }
}
