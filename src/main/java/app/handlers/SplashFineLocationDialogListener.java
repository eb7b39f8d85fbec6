/*
 * Whichever dialog button is pressed, asks the system for fine location access for SplashScreen.
 * The answer comes back to that activity's permission-result callback.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

/**
 * Alert dialog listener for fine location.
 * Requests ACCESS_FINE_LOCATION (request code 12345).
 */
public final class SplashFineLocationDialogListener implements DialogInterface.OnClickListener {

    public final SplashScreen activity;

    public SplashFineLocationDialogListener(SplashScreen a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, and the grant or denial reaches SplashScreen tagged with
        // code 12345.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 12345);
    }
}
