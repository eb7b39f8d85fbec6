/*
 * Dialog button handler on the splash screen that opens this app's system details settings page
 * and also requests fine location permission.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

public final class SplashPermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen host;

    public SplashPermissionDialogListener(SplashScreen host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen activity = this.host;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The URI is built from the activity's own package name, so the settings page shown is
        // this app's.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
        // Request code 12345 matches the audio dialog's, so results of both requests reach the
        // splash activity with the same code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12345);
    }
}
