package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.SplashScreen;

import java.util.Objects;

import androidx.core.app.ActivityCompat;

/**
 * Dialog button handler for SplashScreen that opens this app's system details settings page and
 * then asks for the READ_CONTACTS permission under request code 12345.
 */
public final class ReadContactsDialogListener implements DialogInterface.OnClickListener {
    public final SplashScreen fragment;

    public ReadContactsDialogListener(SplashScreen splashScreenObj) {
        this.fragment = splashScreenObj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen activity = this.fragment;
        Objects.requireNonNull(activity);
        // Open the app's system settings page
        Intent intent = new Intent();
        // The settings action needs the package URI below to open this app's own details page.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // Code 12345 is shared with AudioSettingsDialogListener, so the request code alone does
        // not tell the two results apart in SplashScreen's callback.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 12345);
    }
}
