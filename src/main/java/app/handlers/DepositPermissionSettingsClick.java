/*
 * Dialog button handler for DepositFragment. It ignores the dialog and button arguments, opens the
 * system app-details settings screen for this app's package, and then asks for fine location
 * permission with request code 1221.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.pritador.project.os.DepositFragment;

public final class DepositPermissionSettingsClick implements DialogInterface.OnClickListener {

    public final DepositFragment owner;

    public DepositPermissionSettingsClick(DepositFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DepositFragment owner = this.owner;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts builds a package-scheme URI from this app's package name, so the settings
        // screen opens on this app's own details page.
        intent.setData(Uri.fromParts("package", owner.i().getPackageName(), null));
        owner.startActivity(intent);
        ActivityCompat.requestPermissions(owner.i(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }

}
