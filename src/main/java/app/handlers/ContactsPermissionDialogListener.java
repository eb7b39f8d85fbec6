/*
 * Dialog button handler on the splash screen that asks the system for the READ_CONTACTS runtime
 * permission. The answer comes back to the splash screen's permission result callback under
 * request code 12345, which that callback must match.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;
import androidx.core.app.ActivityCompat;

public final class ContactsPermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen screen;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen s = this.screen;
        String[] perms = new String[]{"android.permission.READ_CONTACTS"};
        ActivityCompat.requestPermissions(s, perms, 12345);
    }

    public ContactsPermissionDialogListener(SplashScreen screen) {
        this.screen = screen;
    }
}
