/*
 * Dialog button handler that leaves the app from ActivityDepositWithdrawal: it opens the home
 * screen, finishes this activity and those below it that share its affinity, then stops the
 * process.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.ActivityDepositWithdrawal;

public final class DepositWithdrawalExitListener implements DialogInterface.OnClickListener {
    public final ActivityDepositWithdrawal activity;

    public DepositWithdrawalExitListener(ActivityDepositWithdrawal activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityDepositWithdrawal app = activity;
        // Returns to the home screen and terminates the process
        Intent intent2 = new Intent("android.intent.action.MAIN");
        intent2.addCategory("android.intent.category.HOME");
        app.startActivity(intent2);
        app.finishAffinity();
        // Runs last, so the home intent has already been started and finishAffinity called before
        // the process ends.
        System.exit(0);
    }
}
