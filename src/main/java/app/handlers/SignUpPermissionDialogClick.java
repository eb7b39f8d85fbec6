/*
 * On any dialog button, opens the system app-details settings page for this app and then requests
 * fine location permission. The result comes back to Sign_Up's permission callback with request
 * code 1221, so that code must match what the activity checks.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.Sign_Up;

import java.util.Objects;

import androidx.core.app.ActivityCompat;

public final class SignUpPermissionDialogClick implements DialogInterface.OnClickListener {
    public final Sign_Up activity;

    public SignUpPermissionDialogClick(Sign_Up activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        Sign_Up sign_Up = this.activity;
        Objects.requireNonNull(sign_Up);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" URI built from the app's own package name makes the settings screen show
        // this app.
        intent.setData(Uri.fromParts("package", sign_Up.getPackageName(), null));
        sign_Up.startActivity(intent);
        // Requested right after the settings screen is launched, without waiting for the user to
        // return.
        ActivityCompat.requestPermissions(sign_Up, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }
}
