/*
 * Dialog button handler that asks again for fine location permission with request code 1221. It
 * skips the settings screen that AppSettingsPermissionListener opens first.
 */
package app.home.handlers;

import android.Manifest;
import android.content.DialogInterface;

import com.pritador.project.os.ui.home.HomeFragment;
import androidx.core.app.ActivityCompat;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public LocationPermissionDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ActivityCompat.requestPermissions(fragment.i(), new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 1221);
    }

}
