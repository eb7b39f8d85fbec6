/*
 * Dialog button handler that closes the app from ActivityInstantDeposit with the same steps as
 * DepositWithdrawalExitListener: open the home screen, finish the activities sharing this
 * affinity, then end the process with System.exit.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityInstantDeposit;

public final class InstantDepositExitListener implements DialogInterface.OnClickListener {
    public final ActivityInstantDeposit activity;

    public InstantDepositExitListener(ActivityInstantDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityInstantDeposit app = activity;
        // Returns to the home screen and terminates the process
        Intent intent2 = new Intent("android.intent.action.MAIN");
        intent2.addCategory("android.intent.category.HOME");
        app.startActivity(intent2);
        app.finishAffinity();
        System.exit(0);
    }
}
