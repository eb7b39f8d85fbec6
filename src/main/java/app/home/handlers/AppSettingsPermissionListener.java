/*
 * Dialog button handler that sends the user to this app's system details screen and then requests
 * fine location permission. The intent's data is a package URI built from the package name of
 * fragment.i(), and the intent is passed to fragment.A0.
 */
package app.home.handlers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pritador.project.os.ui.home.HomeFragment;
import androidx.core.app.ActivityCompat;

public final class AppSettingsPermissionListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public AppSettingsPermissionListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package",
                fragment.i().getPackageName(), null));
        fragment.A0(intent);
        // The permission request runs right after A0 and uses request code 1221, the same code
        // LocationPermissionDialogListener uses.
        ActivityCompat.requestPermissions(fragment.i(), new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 1221);
    }
}
