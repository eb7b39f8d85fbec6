/*
 * Dialog button handler that opens this app's system details settings page and then asks for fine
 * location permission again with request code 1221.
 */
package app.handlers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.InstantDepositFragment;

import androidx.core.app.ActivityCompat;

public final class InstantDepositSettingsDialogListener implements DialogInterface.OnClickListener {
    public final InstantDepositFragment host;

    public InstantDepositSettingsDialogListener(InstantDepositFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InstantDepositFragment frag = this.host;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI points the settings screen at this app's own package name.
        Uri uri = Uri.fromParts("package", frag.i().getPackageName(), null);
        intent.setData(uri);
        frag.startActivity(intent);
        // The permission request runs right after the settings activity is started, not after the
        // user returns from it. Its result comes back with code 1221, the same code the submit
        // listener uses.
        ActivityCompat.requestPermissions(frag.i(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }
}
