/*
 * Dialog button handler on the bank account change form that opens the dashboard from that form,
 * whichever button fired it.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;
import com.pritador.project.os.ActivityDashboard;

public final class BankAccountChangeDialogListener implements DialogInterface.OnClickListener {
    public final ActivityBankAccountChangeRequestForm host;

    public BankAccountChangeDialogListener(ActivityBankAccountChangeRequestForm host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityBankAccountChangeRequestForm activity = this.host;
        Intent intent = new Intent(activity, ActivityDashboard.class);
        // A flag given as a raw number is added next to FLAG_ACTIVITY_NEW_TASK, and addFlags ORs
        // the two together.
        intent.addFlags(67108864);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
