/*
 * Builds a dialog from session_layout in the constructor and attaches handlers to its close, login
 * and sign-up views. All three handlers close it through dismissIfActive. The two text actions
 * then start Sign_in or Sign_Up as a new task that clears the existing back stack.
 */
package app.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.Sign_Up;
import com.pritador.project.os.Sign_in;

import java.util.Objects;

/**
 * Session dialog: the close button dismisses it, "Login" navigates to
 * Sign_in, "Sign Up" navigates to Sign_Up.
 *
 * Usage:
 *   new SessionExpiredDialog(activity);
 */
public class SessionExpiredDialog {

    public final Activity activity;
    public final Dialog dialog;

    public SessionExpiredDialog(Activity activity) {
        this.activity = activity;

        dialog = new Dialog(activity);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, otherwise the
        // window throws.
        dialog.requestWindowFeature(1);
        // This lets the back key close the dialog as well as the close view.
        dialog.setCancelable(true);
        // The window must exist after this call, because the next statement passes it through
        // requireNonNull and would throw NullPointerException otherwise.
        dialog.setContentView(R.layout.session_layout);
        ((Window) Objects.requireNonNull(dialog.getWindow()))
                .setBackgroundDrawableResource(android.R.color.transparent);

        ((ImageView) dialog.findViewById(R.id.ivClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through dismissIfActive means a tap arriving while the activity is
                // finishing does nothing instead of dismissing a detached window.
                dismissIfActive(SessionExpiredDialog.this.activity, dialog);
            }
        });

        ((TextView) dialog.findViewById(R.id.tvLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before navigating so it is not left attached to an
                // activity that CLEAR_TASK is about to remove.
                dismissIfActive(SessionExpiredDialog.this.activity, dialog);
                Intent intent = new Intent(SessionExpiredDialog.this.activity, Sign_in.class);
                // NEW_TASK with CLEAR_TASK finishes every activity already in the task, including
                // this one, so back cannot return to the dialog.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SessionExpiredDialog.this.activity.startActivity(intent);
            }
        });

        ((TextView) dialog.findViewById(R.id.tvSignUp)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same order as the login action but opens Sign_Up.
                dismissIfActive(SessionExpiredDialog.this.activity, dialog);
                Intent intent = new Intent(SessionExpiredDialog.this.activity, Sign_Up.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                SessionExpiredDialog.this.activity.startActivity(intent);
            }
        });
    }

    /**
     * Dismisses the dialog only while the activity is alive and the dialog is showing.
     */
    public static void dismissIfActive(Activity a, Dialog d) {
        // The activity is checked first, so a must not be null. A null dialog, or one that is not
        // showing, is skipped.
        if (!a.isDestroyed() && !a.isFinishing() && d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
