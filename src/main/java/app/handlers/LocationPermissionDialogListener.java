/*
 * Dialog button handler on ActivityWebViewPaymentGateway that requests ACCESS_FINE_LOCATION. The
 * result reaches the activity's permission callback under request code 1221, the same code
 * ManualDepositSubmitListener passes.
 */
package app.handlers;

import android.content.DialogInterface;

import com.pritador.project.os.ActivityWebViewPaymentGateway;
import androidx.core.app.ActivityCompat;

public final class LocationPermissionDialogListener implements DialogInterface.OnClickListener {
    public final ActivityWebViewPaymentGateway activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityWebViewPaymentGateway act = this.activity;
        ActivityCompat.requestPermissions(act, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
    }

    public LocationPermissionDialogListener(ActivityWebViewPaymentGateway activity) {
        this.activity = activity;
    }
}
