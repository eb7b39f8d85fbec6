/*
 * Dialog click listener for the Sign_Up screen that ignores which button was pressed and always
 * calls AppUtils.closeApp on that screen.
 */
package app.handlers;

import android.content.DialogInterface;

import utils.AppUtils;

import com.pritador.project.os.Sign_Up;

public final class SignUpDialogListener implements DialogInterface.OnClickListener {
    public final Sign_Up signUp;

    public SignUpDialogListener(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.closeApp(signUp);
    }
}
