/*
 * Dialog button handler for SplashScreen that opens this app's system details settings page and
 * then asks for the MODIFY_AUDIO_SETTINGS permission under request code 12345.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

import androidx.core.app.ActivityCompat;

public final class AudioSettingsDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen fragment;

    public AudioSettingsDialogListener(SplashScreen splashScreenObj) {
        this.fragment = splashScreenObj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen activity = this.fragment;
        Objects.requireNonNull(activity);
        // Open the app's system settings page
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI built from getPackageName() is what points the settings action at this
        // app's own page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // The request is made on the activity, so its result arrives in SplashScreen's permission
        // callback with code 12345, the same code ReadContactsDialogListener uses.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.MODIFY_AUDIO_SETTINGS"}, 12345);
    }
}
