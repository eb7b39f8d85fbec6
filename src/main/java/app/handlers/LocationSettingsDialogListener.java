/*
 * Dialog button handler that opens the system app details page for this package, where the user
 * can grant location by hand. It then requests ACCESS_FINE_LOCATION again with request code 1221.
 */
package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pritador.project.os.ActivityWebViewPaymentGateway;
import androidx.core.app.ActivityCompat;

public final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewPaymentGateway activity;

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        ActivityWebViewPaymentGateway act = this.activity;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI names this app, so the settings screen opens this app's own details
        // page.
        Uri packageUri = Uri.fromParts("package", act.getPackageName(), null);
        intent.setData(packageUri);
        act.startActivity(intent);
        String[] perms = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        ActivityCompat.requestPermissions(act, perms, 1221);
    }

    public LocationSettingsDialogListener(ActivityWebViewPaymentGateway activity) {
        this.activity = activity;
    }
}
