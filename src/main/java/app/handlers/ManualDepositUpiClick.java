/*
 * Click handler that selects the generic UPI option on ManualDepositFragment. It sets paymentType
 * to OtherUpi, fills the account name and number from the "Upi" entry of bankDetailsByMethod, and
 * hides the SWIFT/IFSC row. It borders only the UPI icon, shows the UPI disclaimer, deposit-info
 * and UTR cards, and applies the UPI amount limits.
 */
package app.handlers;

import android.view.View;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;

import app.models.BankDetails;
import utils.AppUtils;

public class ManualDepositUpiClick implements View.OnClickListener {
    public final ManualDepositFragment owner;
    public ManualDepositUpiClick(ManualDepositFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.accountOrUpiIdView.setText("UPI ID");
        owner.paymentType = "OtherUpi";
        // bankDetailsByMethod must already hold an "Upi" entry; without it get returns null and
        // the next line throws.
        BankDetails upiBankDetails = owner.bankDetailsByMethod.get("Upi");
        owner.bankAccountNameView.setText(upiBankDetails.accountName);
        owner.accountNumberView.setText(upiBankDetails.accountNumber);
        owner.swiftIfscLayout.setVisibility(View.GONE);
        AppUtils.applyBackground(owner.i(), R.drawable.orange_border_drawable, owner.upiOptionIcon);
        // The other five icons are cleared to transparent, so only the UPI icon shows the orange
        // border.
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.bankOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.phonePeOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.gPayOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.paytmOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.rpPayOptionIcon);
        owner.netBankingDisclaimerCard.setVisibility(View.GONE);
        owner.upiDisclaimerCard.setVisibility(View.VISIBLE);
        owner.depositInfoCard.setVisibility(View.VISIBLE);
        owner.utrCard.setVisibility(View.VISIBLE);
        // The label and extraMinAmount/extraMaxAmount use the same UPI min and max, so the shown
        // range and the stored limits stay in step.
        owner.instanceLimitView.setText(String.format(owner.getString(R.string.instance_limit), owner.upiMinAmount, owner.upiMaxAmount));
        owner.extraMinAmount = owner.upiMinAmount;
        owner.extraMaxAmount = owner.upiMaxAmount;
    }
}
