/*
 * Dialog button handler that asks OurUpiActivity's user for fine location permission under request
 * code 1221. OpenAppSettingsListener uses the same code, so both routes end in the same permission
 * result.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.OurUpiActivity;

import java.util.Objects;

public final class RequestLocationPermissionListener implements DialogInterface.OnClickListener {
    public final OurUpiActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OurUpiActivity activityData = this.activity;
        Objects.requireNonNull(activityData);
        ActivityCompat.requestPermissions(activityData, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }

    public RequestLocationPermissionListener(OurUpiActivity ourUpiActivity) {
        this.activity = ourUpiActivity;
    }
}
