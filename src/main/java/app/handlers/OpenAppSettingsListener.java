/*
 * Dialog button handler for OurUpiActivity. It opens the system app-details settings page for this
 * package, then asks for fine location permission under request code 1221.
 * RequestLocationPermissionListener uses the same code, so both routes arrive at the activity's
 * permission result under one code.
 */
package app.handlers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.OurUpiActivity;

import java.util.Objects;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final OurUpiActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activityData = this.activity;
        Objects.requireNonNull(activityData);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI carrying this app's package name selects this app's own details page.
        Uri uri = Uri.fromParts("package", activityData.getPackageName(), null);
        intent.setData(uri);
        activityData.startActivity(intent);
        ActivityCompat.requestPermissions(activityData, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }

    public OpenAppSettingsListener(OurUpiActivity ourUpiActivity) {
        this.activity = ourUpiActivity;
    }
}
