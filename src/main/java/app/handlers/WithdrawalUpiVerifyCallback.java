/*
 * Processes the encrypted bank-details reply for WithdrawalFragment. After decrypting, it posts
 * MacIdMismatchEvent when the returned macid differs from the device's. For Code 200 it fills and
 * locks the bank fields and stores the UPI id in upiIds[0], where the creator of the array can
 * read it. It then clears the saved UPI verify count once the reset window has passed. If three or
 * more attempts remain and no UPI is verified, it locks the UPI input and, outside aadhaar mode,
 * swaps the action views for the support text.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.view.View;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import s1.PrefsStore;
import utils.AppUtils;

/**
 * Bank-details / UPI callback for WithdrawalFragment.
 * Fills in the bank fields and toggles the UPI verification views.
 */
public class WithdrawalUpiVerifyCallback implements ApiCallback<String> {

    public final WithdrawalFragment fragment;
    public final AesCipher decoder;
    /**
     * Only index 0 is read or written, so the array needs at least one element.
     */
    public final String[] upiIds;

    public WithdrawalUpiVerifyCallback(WithdrawalFragment fragment,
                                       AesCipher decoder,
                                       String[] upiIds) {
        this.fragment = fragment;
        this.decoder = decoder;
        this.upiIds = upiIds;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        // On a network failure the generic error is shown, and no field, flag or preference
        // changes.
        fragment.loader.dismiss();
        AppUtils.showErrorMessage(fragment.i());
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loader.dismiss();
        // A failed HTTP status returns here, which also skips the verify-count reset and the limit
        // check below.
        if (!response.isSuccessful()) {
            return;
        }
        try {
            if (response.body == null) {
                return;
            }
            String decrypted = decoder.decrypt(response.body);
            JSONObject json = new JSONObject(decrypted.trim());
            // The comparison ignores case. After posting the event the method carries on with the
            // rest of the reply.
            if (!json.optString("macid")
                    .equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // getInt throws when Code is missing or not numeric. The catch at the end then skips
            // every later step, including the count reset.
            Integer responseCode = Integer.valueOf(json.getInt("Code"));
            // Only 200 touches the fields. Any other code goes straight to the count checks with
            // upiVerified unchanged.
            if (responseCode.equals(200)) {
                JSONObject data = json.getJSONObject("data");
                // getString throws on a missing holder name, account number or IFSC, whereas
                // bank_name uses optString. A throw part way can leave earlier fields filled but
                // still editable.
                fragment.accountHolderInput.setText(data.getString("account_holder_name"));
                fragment.accountNumberInput.setText(data.getString("account_number"));
                fragment.ifscInput.setText(data.getString("ifsc_code"));
                fragment.bankNameInput.setText(data.optString("bank_name"));

                // The fields are disabled only after all four are filled, so returned details
                // cannot be edited.
                fragment.accountHolderInput.setEnabled(false);
                fragment.accountNumberInput.setEnabled(false);
                fragment.ifscInput.setEnabled(false);
                fragment.bankNameInput.setEnabled(false);

                // optString writes an empty value when upiid is absent, which sends control to the
                // else branch.
                upiIds[0] = data.optString("upiid");
                if (AppUtils.isNotEmpty(upiIds[0])) {
                    // The three-attempt rule below reads upiVerified, so setting it here keeps a
                    // stored UPI from being locked into the support state.
                    fragment.upiVerified = true;
                    fragment.upiInput.setText(upiIds[0]);
                    fragment.upiInput.setEnabled(false);

                    // In aadhaar mode only the input and the flag change, and these views keep
                    // their visibility.
                    if (!fragment.aadhaarMode) {
                        fragment.verifyUpiButton.setVisibility(View.GONE);
                        fragment.upiVerifySupportLayout.setVisibility(View.GONE);
                        fragment.withdrawCancelLayout.setVisibility(View.VISIBLE);
                        fragment.enterAmountLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing the flag means the attempt limit below can still apply to this
                    // reply.
                    fragment.upiVerified = false;
                    if (!fragment.aadhaarMode) {
                        fragment.verifyUpiButton.setVisibility(View.VISIBLE);
                        fragment.upiVerifySupportLayout.setVisibility(View.VISIBLE);
                        fragment.withdrawCancelLayout.setVisibility(View.GONE);
                        fragment.enterAmountLayout.setVisibility(View.GONE);
                    }
                }
            }

            // ── Reset the verify count once the 15-minute window has passed ──
            PrefsStore prefs = AppUtils.getPreferences(fragment.i());
            // A missing timestamp reads as 0, so once the flag is set the window counts as already
            // elapsed.
            long resetTimestamp =
                    prefs.getLong("sp_upi_verify_count_reset_timestamp", 0);
            // The comparison is strictly greater, so with a stored time T a reply at T + 900001 ms
            // resets the count, while one at exactly T + 900000 does not.
            if (prefs.getBoolean("sp_upi_verify_count_reset_flag", false)
                    && System.currentTimeMillis() > resetTimestamp + 900000) {
                PrefsStore.PreferencesEditor editor =
                        (PrefsStore.PreferencesEditor) prefs.edit();
                editor.putBoolean("sp_upi_verify_count_reset_flag", false);
                editor.putInt("sp_upi_verify_count", 0);
                // commit() is used instead of apply(), which is why ApplySharedPref is suppressed
                // on this method.
                editor.commit();
            }

            // count-of-three rule
            if (prefs.getInt("sp_upi_verify_count", 0) >= 3
                    && !fragment.upiVerified) {
                // The input shows whatever upiIds[0] currently holds. After a Code 200 reply
                // without upiid this value is empty.
                fragment.upiInput.setText(upiIds[0]);
                fragment.upiInput.setEnabled(false);
                // Outside aadhaar mode, every action view here is hidden, including withdraw and
                // amount entry, and only upiSupportText is shown.
                if (!fragment.aadhaarMode) {
                    fragment.verifyUpiButton.setVisibility(View.GONE);
                    fragment.upiVerifySupportLayout.setVisibility(View.GONE);
                    fragment.withdrawCancelLayout.setVisibility(View.GONE);
                    fragment.enterAmountLayout.setVisibility(View.GONE);
                    fragment.upiSupportText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any decryption, JSON or view error stops processing at that step and is only logged.
            // The loader was already dismissed at the top.
            e.printStackTrace();
        }
    }
}
