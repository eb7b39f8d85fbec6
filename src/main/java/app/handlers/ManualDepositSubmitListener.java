/*
 * Validates the manual deposit form before a location lookup. The UTR checks apply to every
 * payment type except RpPay. The amount must then be present and within the fragment's
 * extraMinAmount to extraMaxAmount range, and only after that is location fetched or its
 * permission requested. Each failed check shows a short toast and stops.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class ManualDepositSubmitListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    @Override
    public void onClick(View view) {
        // Validate UTR number
        if (!fragment.paymentType.equals("RpPay") && fragment.getUtrText().isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Enter Utr Number", Toast.LENGTH_SHORT).show();
            return;
        }

        // A UTR must be exactly 12 characters long, so 11 or 13 characters fail.
        if (!fragment.paymentType.equals("RpPay") && fragment.getUtrText().length() != 12) {
            Toast.makeText(fragment.getActivity(), "Please Enter Valid Utr Number", Toast.LENGTH_SHORT).show();
            return;
        }

        // Validate amount
        if (fragment.getAmountText().isEmpty()) {
            Toast.makeText(fragment.getActivity(), "Please Enter Amount", Toast.LENGTH_SHORT).show();
            return;
        }

        // Amount limit check
        if (Integer.parseInt(fragment.getAmountText()) < fragment.extraMinAmount
                || Integer.parseInt(fragment.getAmountText()) > fragment.extraMaxAmount) {
            Toast.makeText(fragment.getActivity(),
                    String.format(fragment.getString(R.string.instance_limit_msg),
                            fragment.extraMinAmount, fragment.extraMaxAmount),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Request location permission if not yet granted
        if (ContextCompat.checkSelfPermission(
                fragment.getActivity(),
                "android.permission.ACCESS_FINE_LOCATION") == 0) {
            fragment.fetchLocation();
        } else {
            ActivityCompat.requestPermissions(
                    fragment.getActivity(),
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    1221);
        }
    }

    public ManualDepositSubmitListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }
}
