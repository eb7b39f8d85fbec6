/*
 * On any dialog button, opens the system app-details settings page for this app and then requests
 * the READ_MEDIA_VIDEO permission. The result comes back to SplashScreen's permission callback
 * with request code 12345, so that code must match what the activity checks.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

import androidx.core.app.ActivityCompat;

public final class SplashPermissionDialogClick implements DialogInterface.OnClickListener {
    public final SplashScreen activity;

    public SplashPermissionDialogClick(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        SplashScreen splashScreen = this.activity;
        Objects.requireNonNull(splashScreen);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" URI built from the app's own package name makes the settings screen show
        // this app.
        intent.setData(Uri.fromParts("package", splashScreen.getPackageName(), null));
        splashScreen.startActivity(intent);
        // Requested right after the settings screen is launched, without waiting for the user to
        // return.
        ActivityCompat.requestPermissions(splashScreen, new String[]{"android.permission.READ_MEDIA_VIDEO"}, 12345);
    }
}
