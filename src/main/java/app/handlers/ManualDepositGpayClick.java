/*
 * Switches the manual deposit form to the payment method this handler is bound to. It relabels the
 * account field, records paymentType and fills the name and number from bankDetailsByMethod. It
 * then highlights this method's icon and shows the UPI-related cards. Last, it copies the method's
 * limits into the limit text and into extraMinAmount and extraMaxAmount.
 */
package app.handlers;

import android.view.View;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;

import app.models.BankDetails;
import utils.AppUtils;

public class ManualDepositGpayClick implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public ManualDepositGpayClick(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.accountOrUpiIdView.setText("UPI ID");

        fragment.paymentType = "Gpay";

        // The account details shown come from the entry stored under the same key that paymentType
        // is set to.
        BankDetails gpayDetails =
                fragment.bankDetailsByMethod.get("Gpay");

        fragment.bankAccountNameView
                .setText(gpayDetails.accountName);

        fragment.accountNumberView
                .setText(gpayDetails.accountNumber);

        // The SWIFT/IFSC row stays hidden while the field is labelled as a UPI ID.
        fragment.swiftIfscLayout.setVisibility(View.GONE);

        // One of the six option icons gets the orange border, and the other five are reset to
        // transparent, so a previous selection's highlight is cleared.
        AppUtils.setBackground(fragment.i(), R.drawable.orange_border_drawable, fragment.gPayOptionIcon);

        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.bankOptionIcon);

        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.phonePeOptionIcon);

        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.paytmOptionIcon);

        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.upiOptionIcon);

        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.rpPayOptionIcon);

        // The net banking disclaimer is hidden while the UPI disclaimer, deposit info and UTR
        // cards are shown, so a switch from another method leaves no stale cards.
        fragment.netBankingDisclaimerCard.setVisibility(View.GONE);

        fragment.upiDisclaimerCard.setVisibility(View.VISIBLE);

        fragment.depositInfoCard.setVisibility(View.VISIBLE);

        fragment.utrCard.setVisibility(View.VISIBLE);

        // instance_limit is formatted with the minimum and then the maximum, so its placeholders
        // must take them in that order.
        fragment.instanceLimitView.setText(

                String.format(

                        fragment.C(R.string.instance_limit),

                        fragment.gPayMinAmount,

                        fragment.gPayMaxAmount

                )

        );

        // Overwritten on each click here, so these fields track the method chosen most recently.
        fragment.extraMinAmount = fragment.gPayMinAmount;

        fragment.extraMaxAmount = fragment.gPayMaxAmount;

    }
}
