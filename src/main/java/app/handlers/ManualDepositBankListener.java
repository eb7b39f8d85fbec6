/*
 * Click handler that switches the manual deposit screen to the bank option. It sets paymentType to
 * "NetBanking", fills account name, number and SWIFT/IFSC from the "bank" entry of
 * bankDetailsByMethod, and highlights only the bank icon. It also shows the net-banking
 * disclaimer, deposit info and UTR cards and makes the bank limits the active ones.
 */
package app.handlers;

import android.view.View;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ManualDepositFragment;

import app.models.BankDetails;
import utils.AppUtils;

public class ManualDepositBankListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public ManualDepositBankListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.accountOrUpiIdView.setText("Account Number");
        fragment.paymentType = "NetBanking";
        // The "bank" entry must be in the map before this click, because get returns null
        // otherwise and the next line throws NullPointerException.
        BankDetails bankDetails = fragment.bankDetailsByMethod.get("bank");
        fragment.bankAccountNameView.setText(bankDetails.accountName);
        fragment.accountNumberView.setText(bankDetails.accountNumber);
        fragment.swiftIfscLayout.setVisibility(View.VISIBLE);
        fragment.swiftIfscView.setText(bankDetails.swiftIfsc);
        // Every option icon is set, one orange border and five transparent, so a previously
        // highlighted option is cleared whichever it was.
        AppUtils.setBackground(fragment.i(), R.drawable.orange_border_drawable, fragment.bankOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.phonePeOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.gPayOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.paytmOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.upiOptionIcon);
        AppUtils.setBackground(fragment.i(), android.R.color.transparent, fragment.rpPayOptionIcon);
        fragment.netBankingDisclaimerCard.setVisibility(View.VISIBLE);
        fragment.upiDisclaimerCard.setVisibility(View.GONE);
        fragment.depositInfoCard.setVisibility(View.VISIBLE);
        fragment.utrCard.setVisibility(View.VISIBLE);
        fragment.instanceLimitView.setText(String.format(fragment.C(R.string.instance_limit), fragment.bankMinAmount, fragment.bankMaxAmount));
        // The active limits are overwritten with the bank limits, so they follow whichever option
        // was clicked last.
        fragment.extraMinAmount = fragment.bankMinAmount;
        fragment.extraMaxAmount = fragment.bankMaxAmount;
    }
}
