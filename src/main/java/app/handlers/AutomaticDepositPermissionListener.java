/*
 * Dialog button handler that opens the system app-details settings screen for the package of
 * fragment.i(), then requests fine location permission with request code 1221.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.AutomaticDepositFragment;
import androidx.core.app.ActivityCompat;

public final class AutomaticDepositPermissionListener implements DialogInterface.OnClickListener {
    public final AutomaticDepositFragment fragment;

    public AutomaticDepositPermissionListener(AutomaticDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", fragment.i().getPackageName(), null);
        intent.setData(uri);
        fragment.A0(intent);
        // The permission request follows straight after the settings intent on the same click,
        // whichever button was pressed, since the which argument is never checked.
        ActivityCompat.requestPermissions(fragment.i(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }
}
