/*
 * Dialog listener for the Sign_Up screen; which button was pressed is ignored.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.Sign_Up;

// Sends the user to the home screen and terminates the app
public final class SignUpExitDialogListener implements DialogInterface.OnClickListener {
    public final Sign_Up signUp;

    public SignUpExitDialogListener(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        signUp.startActivity(intent);
        // Launching the home intent first brings the launcher to the front. finishAffinity then
        // closes this activity and those below it in the task that share its affinity, and the
        // process then stops with status 0.
        signUp.finishAffinity();
        System.exit(0);
    }
}
