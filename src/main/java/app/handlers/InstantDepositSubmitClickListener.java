/*
 * Validates an instant deposit submission in this order: location permission, UPI type, non-empty
 * amount, then amount range. The first check that fails shows a toast or permission prompt and
 * stops. When all checks pass, missing coordinates are filled from the stored sp_location string
 * and the fragment's fetchLocation is called.
 */
package app.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.InstantDepositFragment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import utils.AppUtils;

public class InstantDepositSubmitClickListener implements View.OnClickListener {

    public final InstantDepositFragment host;

    public InstantDepositSubmitClickListener(InstantDepositFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Without fine location permission nothing else is checked: the permission prompt appears
        // and the user must click submit again.
        if (ContextCompat.checkSelfPermission(
                host.i(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(host.i(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
            return;
        }

        // An empty value and the literal prompt text Select UPI Type both count as no UPI type
        // chosen.
        if (!AppUtils.isNotEmpty(host.upiType)
                || host.upiType.equals("Select UPI Type")) {
            Toast.makeText(host.i(), "Please Select UPI Type",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (host.getAmount().isEmpty()) {
            Toast.makeText(host.i(), "Please Enter Amount",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Both bounds are inclusive: with min 100 and max 5000, 100 and 5000 pass, 99 and 5001
        // fail, as does text that is not a whole number.
        if (!AppUtils.isAmountInRange(host.getAmount(), host.minAmount, host.maxAmount)) {
            Toast.makeText(host.i(),
                    "Amount should be minimum " + host.minAmount + " - maximum  " + host.maxAmount,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // If either coordinate equals 0.0 the fallback runs, and a usable stored value overwrites
        // both coordinates.
        if (host.latitude == 0.0 || host.longitude == 0.0) {
            String stored = AppUtils.getPrefs(host.i())
                    .getString("sp_location", "");
            // sp_location is read as latitude,longitude, so "12.5, 77.6" splits and trims to 12.5
            // and 77.6. An empty or single-part value leaves the coordinates unchanged. A part
            // that is not a number makes parseDouble throw NumberFormatException.
            String[] parts = stored.split(",");
            if (parts.length >= 2) {
                String latText = parts[0].trim();
                String lonText = parts[1].trim();
                host.latitude = Double.parseDouble(latText);
                host.longitude = Double.parseDouble(lonText);
            }
        }
        // fetchLocation is reached even when the fallback found nothing, so the coordinates may
        // still be 0.0 at that point.
        host.fetchLocation();
    }
}
