/*
 * Click handler that closes ActivityDepositWithdrawal by calling finish on the activity it was
 * built with, which returns the user to the screen beneath it in the back stack.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ActivityDepositWithdrawal;

public class FinishActivityListener implements View.OnClickListener {
    public final ActivityDepositWithdrawal activity;

    public FinishActivityListener(ActivityDepositWithdrawal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
