/*
 * Dialog button handler for ManualDepositFragment's location permission: it opens this app's
 * details page in system settings and then asks for ACCESS_FINE_LOCATION.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.ManualDepositFragment;

import androidx.core.app.ActivityCompat;

public final class ManualDepositPermissionClickListener implements DialogInterface.OnClickListener {
    public final ManualDepositFragment fragment;

    public ManualDepositPermissionClickListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ManualDepositFragment depositFragment = fragment;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI, built from the activity's package name, points the settings screen at
        // this app.
        intent.setData(Uri.fromParts("package", depositFragment.getActivity().getPackageName(), null));
        depositFragment.startActivity(intent);
        // The result of this request reaches the activity's permission result callback under
        // request code 1221.
        ActivityCompat.requestPermissions(depositFragment.getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }
}
