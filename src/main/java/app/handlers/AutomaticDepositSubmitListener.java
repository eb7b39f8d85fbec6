/*
 * Validates the amount typed on the automatic deposit screen and, when it passes, opens the web
 * payment gateway with that amount. Checks run in order: empty field, then range, then the terms
 * flag; each failing check shows a short toast.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ActivityWebViewPaymentGateway;
import com.pritador.project.os.AutomaticDepositFragment;
import app.network.ApiClientFactory;
import utils.AppUtils;

public class AutomaticDepositSubmitListener implements View.OnClickListener {
    public final AutomaticDepositFragment fragment;

    public AutomaticDepositSubmitListener(AutomaticDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        AutomaticDepositFragment f = fragment;
        // Emptiness is tested on the raw text, so a field holding only spaces passes here, is
        // trimmed to empty below, and then gets the range message.
        if (!f.amountEdit.getText().toString().isEmpty()) {
            // Text that is not a whole number after trimming gets the range message. Limits are
            // inclusive: with a minimum of 500, 499 is rejected and 500 passes.
            String amount = f.amountEdit.getText().toString().trim();
            if (!AppUtils.isAmountInRange(amount, f.minAmount, f.maxAmount)) {
                Toast.makeText(fragment.getActivity(), ApiClientFactory.appendAndBuild(new StringBuilder().append("Min deposit amount is ").append(f.minAmount).append(" POINTS , Max deposit amount is "), f.maxAmount, " POINTS"), Toast.LENGTH_SHORT).show();
            } else if (f.termsChecked) {
                // parseInt is reached only after the range check accepts the text; the parsed
                // value is stored in the fragment's retryCount and sent as the "AMOUNT" extra, so
                // " 750 " becomes 750 and the extra "750".
                f.retryCount = Integer.parseInt(amount);
                Intent intent = new Intent(fragment.getActivity(), ActivityWebViewPaymentGateway.class);
                intent.putExtra("AMOUNT", String.valueOf(f.retryCount));
                fragment.startActivity(intent);
            } else {
                Toast.makeText(f.getActivity(), "Please Accept Terms and Conditions", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty field gets the same min/max message as an out-of-range amount.
            Toast.makeText(fragment.getActivity(), ApiClientFactory.appendAndBuild(new StringBuilder().append("Min deposit amount is ").append(f.minAmount).append(" POINTS , Max deposit amount is "), f.maxAmount, " POINTS"), Toast.LENGTH_SHORT).show();
        }
    }
}
