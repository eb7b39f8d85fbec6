/*
 * Checks whether withdrawals are blocked for WithdrawalFragment, then refreshes its wallet
 * balance. Both callbacks hide fragment.loader; a failure is reported through
 * AppUtils.reportError, and a successful non-null body passes through decryptor.decrypt, is
 * trimmed and parsed as JSON holding "macid" and "blockmsg". A non-empty block message sets
 * fragment.withdrawalBlocked and shows an alert built from the warning drawable, the text
 * "Withdrawal Block", the message and an "Ok" label paired with WithdrawalBlockDashboardClick.
 */
package app.handlers;

import android.graphics.drawable.Drawable;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import b6.b_2;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class WithdrawalBlockCallback implements ApiCallback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decryptor;
    /**
     * Passed to fragment.fetchWalletBalance after the block check; when AppUtils.isNotEmpty
     * rejects it, no balance fetch happens and the wallet text stays "0".
     */
    public final String message;

    public WithdrawalBlockCallback(WithdrawalFragment fragment, AesCipher decryptor, String message) {
        this.fragment = fragment;
        this.decryptor = decryptor;
        this.message = message;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loader.hide();
        AppUtils.reportError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loader.hide();
        if (response.isSuccessful() && response.body != null) {
            try {
                String decrypted = decryptor.decrypt(response.body).trim();
                JSONObject json = new JSONObject(decrypted);
                String macid = json.optString("macid");
                String currentMacId = AppUtils.getMacId(fragment.getActivity());
                // A device id other than this device's signals a mismatched session
                if (!macid.equalsIgnoreCase(currentMacId)) {
                    // Posting the event does not stop processing; the block check and balance
                    // refresh still run.
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }

                String blockmessage = json.getString("blockmsg");
                // An empty "blockmsg" clears the flag, so a later check can unblock; a missing key
                // instead throws and skips the wallet refresh below.
                if (!blockmessage.isEmpty()) {
                    fragment.withdrawalBlocked = true;
                    b_2 builder = new b_2(fragment.getActivity());
                    builder.a.n = false;
                    Drawable drawable = fragment.getResources().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 params = builder.a;
                    params.d = drawable;
                    params.e = "Withdrawal Block";
                    // The message is read from the JSON a second time instead of reusing
                    // blockmessage; both reads give the same text.
                    String blockText = json.getString("blockmsg");
                    AlertController.b_2 messageParams = builder.a;
                    messageParams.g = blockText;
                    WithdrawalBlockDashboardClick okListener = new WithdrawalBlockDashboardClick(this);
                    messageParams.h = "Ok";
                    messageParams.i = okListener;
                    builder.a().show();
                } else {
                    fragment.withdrawalBlocked = false;
                }

                // Reset to "0" in both the blocked and the unblocked case, before any balance
                // fetch.
                fragment.walletText.setText("0");
                if (AppUtils.isNotEmpty(message)) {
                    try {
                        // An exception from fetchWalletBalance is caught here, so it does not
                        // reach the outer handler.
                        fragment.fetchWalletBalance(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
