/*
 * Dialog button handler made by SplashRedirectTask that starts Sign_Up and finishes owner.screen,
 * ignoring the dialog and button arguments.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritador.project.os.Sign_Up;

public final class SignUpRedirectClick implements DialogInterface.OnClickListener {

    public final SplashRedirectTask owner;

    public SignUpRedirectClick(SplashRedirectTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashRedirectTask owner = this.owner;
        Intent intent = new Intent(owner.screen, Sign_Up.class);
        owner.screen.startActivity(intent);
        // Finishing the screen takes it off the back stack, so Back from Sign_Up does not return
        // to it.
        owner.screen.finish();
    }

}
