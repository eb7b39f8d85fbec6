/*
 * Whichever dialog button is pressed, asks the system for fine location access for
 * ManualDepositFragment. The grant or denial comes back tagged with the request code.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.ManualDepositFragment;

import androidx.core.app.ActivityCompat;

/**
 * Alert dialog listener for fine location in ManualDepositFragment.
 * Request code 1221.
 */
public final class ManualDepositLocationPermissionListener
        implements DialogInterface.OnClickListener {

    public final ManualDepositFragment fragment;

    public ManualDepositLocationPermissionListener(ManualDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // requestPermissions receives fragment.i() as its activity, so the result is delivered
        // there with code 1221. The which argument is not checked.
        ActivityCompat.requestPermissions(fragment.i(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }
}
