/*
 * Click handler that selects the RpPay option on ManualDepositFragment. It labels the id field
 * "UPI ID", sets paymentType, and borders only the RpPay icon. It hides the disclaimer,
 * deposit-info and UTR cards, and switches both the shown and the stored amount limits to the
 * RpPay range.
 */
package app.handlers;

import android.view.View;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;

import utils.AppUtils;

public class ManualDepositRpPayClick implements View.OnClickListener {
    public final ManualDepositFragment owner;
    public ManualDepositRpPayClick(ManualDepositFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.accountOrUpiIdView.setText("UPI ID");
        owner.paymentType = "RpPay";
        AppUtils.applyBackground(owner.i(), R.drawable.orange_border_drawable, owner.rpPayOptionIcon);
        // The other five option icons get a transparent background, so only one option looks
        // selected.
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.bankOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.phonePeOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.gPayOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.paytmOptionIcon);
        AppUtils.applyBackground(owner.i(), android.R.color.transparent, owner.upiOptionIcon);
        // Unlike the Upi handler, this one leaves all four cards hidden.
        owner.netBankingDisclaimerCard.setVisibility(View.GONE);
        owner.upiDisclaimerCard.setVisibility(View.GONE);
        owner.depositInfoCard.setVisibility(View.GONE);
        owner.utrCard.setVisibility(View.GONE);
        // instance_limit is filled with min then max, and extraMinAmount/extraMaxAmount take the
        // same pair, so the shown range matches the limits kept on the fragment.
        owner.instanceLimitView.setText(String.format(owner.getString(R.string.instance_limit), owner.rpPayMinAmount, owner.rpPayMaxAmount));
        owner.extraMinAmount = owner.rpPayMinAmount;
        owner.extraMaxAmount = owner.rpPayMaxAmount;
    }
}
