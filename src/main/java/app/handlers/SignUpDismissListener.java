/*
 * Click listener that closes the sign-up bonus dialog held by the Sign_Up screen and changes
 * nothing else.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Sign_Up;

public class SignUpDismissListener implements View.OnClickListener {
    public final Sign_Up signUp;

    public SignUpDismissListener(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onClick(View v) {
        signUp.bonusDialog.dismiss();
    }
}
