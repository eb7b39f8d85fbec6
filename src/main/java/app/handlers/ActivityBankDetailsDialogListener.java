/*
 * Dialog button handler that sends the user from the bank details screen to the dashboard. The
 * dashboard is started from the activity held by the given holder, and the button that was pressed
 * makes no difference.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityBankDetails;
import com.pritador.project.os.ActivityDashboard;

public final class ActivityBankDetailsDialogListener implements DialogInterface.OnClickListener {
    public final ActivityBankDetails.ActivityBankDetailsHolder host;

    public ActivityBankDetailsDialogListener(ActivityBankDetails.ActivityBankDetailsHolder host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityBankDetails.ActivityBankDetailsHolder holder = this.host;
        Intent intent = new Intent(holder.activity, ActivityDashboard.class);
        // A flag given as a raw number and FLAG_ACTIVITY_NEW_TASK build up through addFlags, so
        // the second call does not replace the first.
        intent.addFlags(67108864);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        holder.activity.startActivity(intent);
    }
}
