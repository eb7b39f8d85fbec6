/*
 * Whichever dialog button is pressed, asks the system for coarse location access for SplashScreen.
 * The answer comes back to that activity's permission-result callback.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.SplashScreen;

import androidx.core.app.ActivityCompat;

/**
 * Alert dialog listener for coarse location.
 * Requests ACCESS_COARSE_LOCATION (request code 12345).
 */
public final class SplashCoarseLocationDialogListener implements DialogInterface.OnClickListener {

    public final SplashScreen activity;

    public SplashCoarseLocationDialogListener(SplashScreen a) {
        this.activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored. The result reaches SplashScreen tagged with code 12345.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 12345);
    }
}
