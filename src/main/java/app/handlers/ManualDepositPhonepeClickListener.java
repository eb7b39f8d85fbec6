/*
 * Switches the manual deposit fragment to the "Ppay" entry of bankDetailsByMethod. It relabels the
 * account field as a UPI ID, fills in the name and number, and hides the SWIFT/IFSC row. It
 * highlights this option's icon while clearing the five other icons. It hides the net-banking
 * disclaimer and shows the UPI disclaimer, deposit info and UTR cards. It also copies this
 * method's minimum and maximum into extraMinAmount and extraMaxAmount.
 */
package app.handlers;

import android.view.View;

import app.models.BankDetails;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;

// Selects PhonePe as the manual deposit method
public class ManualDepositPhonepeClickListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public ManualDepositPhonepeClickListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountOrUpiIdView.setText("UPI ID");
        fragment.paymentType = "Phonepe";
        // The map must hold a "Ppay" entry; otherwise bankDetails is null and reading its fields
        // throws.
        BankDetails bankDetails = fragment.bankDetailsByMethod.get("Ppay");
        fragment.bankAccountNameView.setText(bankDetails.accountName);
        fragment.accountNumberView.setText(bankDetails.accountNumber);
        fragment.swiftIfscLayout.setVisibility(View.GONE);
        AppUtils.setBackground(fragment.i(), R.drawable.orange_border_drawable, fragment.phonePeOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.bankOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.gPayOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.paytmOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.upiOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.rpPayOptionIcon);
        fragment.netBankingDisclaimerCard.setVisibility(View.GONE);
        fragment.upiDisclaimerCard.setVisibility(View.VISIBLE);
        fragment.depositInfoCard.setVisibility(View.VISIBLE);
        fragment.utrCard.setVisibility(View.VISIBLE);
        // The instance_limit string must take two format arguments, which are filled with the
        // minimum amount and then the maximum amount.
        fragment.instanceLimitView.setText(String.format(fragment.C(R.string.instance_limit), fragment.phonePeMinAmount, fragment.phonePeMaxAmount));
        fragment.extraMinAmount = fragment.phonePeMinAmount;
        fragment.extraMaxAmount = fragment.phonePeMaxAmount;
    }
}
