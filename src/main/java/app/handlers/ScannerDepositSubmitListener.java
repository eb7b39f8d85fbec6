/*
 * Checks the scanner deposit form on submit and, if it passes, starts location updates. The amount
 * must be non-empty and in range, and checkedState must be set. A failed check ends in one short
 * toast. Once those checks pass, a click either starts updates or asks for fine location
 * permission with code 1221. In either case no toast is shown.
 */
package app.handlers;

import android.widget.Toast;
import android.view.View;

import app.network.ApiClientFactory;
import utils.AppUtils;

import com.pritador.project.os.ScannerDepositFragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

public class ScannerDepositSubmitListener implements View.OnClickListener {
    public final ScannerDepositFragment fragment;

    public ScannerDepositSubmitListener(ScannerDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScannerDepositFragment scannerDepositFragment = fragment;
        androidx.fragment.app.FragmentActivity activity;
        String message;
        StringBuilder b;
        // An empty amount gets the min/max message. Otherwise the amount has to lie in [MIN_AMT,
        // MAX_AMT], inclusive at both ends. With 100 and 5000, both bounds pass and 99 fails.
        if (!scannerDepositFragment.getAmount().isEmpty()) {
            if (AppUtils.isAmountInRange(scannerDepositFragment.getAmount(), scannerDepositFragment.MIN_AMT, scannerDepositFragment.MAX_AMT)) {
                // Only when checkedState is set does the flow continue. Otherwise the terms message
                // is shown.
                if (scannerDepositFragment.checkedState) {
                    // A result of 0 equals PackageManager.PERMISSION_GRANTED. Only then are
                    // updates started directly, and the return skips the toast at the end.
                    if (ContextCompat.checkSelfPermission(scannerDepositFragment.i(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        scannerDepositFragment.startLocationUpdates();
                        return;
                    }
                    // The permission request is asynchronous: the prompt appears and this method
                    // returns at once, so a grant leads to further work only through the
                    // activity's permission callback for code 1221.
                    ActivityCompat.requestPermissions(scannerDepositFragment.i(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
                    return;
                }
                // Reached only when checkedState is false; it falls through to the shared toast
                // with the terms message.
                activity = scannerDepositFragment.i();
                message = "Please Accept Terms and Conditions";
            } else {
                activity = scannerDepositFragment.i();
                b = new StringBuilder();
                message = ApiClientFactory.appendAndBuild(b.append("Min deposit amount is ").append(scannerDepositFragment.MIN_AMT)
                        .append(" POINTS , Max deposit amount is "), scannerDepositFragment.MAX_AMT, " POINTS");
            }
        } else {
            // A blank amount gets the same min/max text as an out-of-range amount, so an empty
            // field has no message of its own.
            activity = scannerDepositFragment.i();
            b = new StringBuilder();
            message = ApiClientFactory.appendAndBuild(b.append("Min deposit amount is ").append(scannerDepositFragment.MIN_AMT)
                    .append(" POINTS , Max deposit amount is "), scannerDepositFragment.MAX_AMT, " POINTS");
        }
        // Every path that does not return above ends here, with activity and message set by
        // exactly one branch.
        AppUtils.showToast(activity, message, Toast.LENGTH_SHORT);
    }
}
