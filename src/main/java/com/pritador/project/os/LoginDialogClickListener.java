/*
 * Retries the login from the already-logged-in dialog: it sets the activity's forceLogin to "Yes",
 * so the next request's status field carries it, then resends the stored credentials.
 */
package com.pritador.project.os;

import android.content.DialogInterface;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {

    public final LoginCallback callback;

    public LoginDialogClickListener(LoginCallback loginCallback) {
        callback = loginCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.signIn.forceLogin="Yes";
        callback.signIn.login(callback.username,callback.password);
    }
}
