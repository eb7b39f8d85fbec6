/*
 * Sets up the withdrawal screen from a KYC status reply. After the loader is hidden, the decrypted
 * JSON is checked against the device MAC id. Its kyc flag then picks between the Aadhaar KYC
 * layout and the bank and UPI layouts. A locally stored upload counter may replace the KYC form
 * with a contact-support message. Finally checkPendingPayout runs with the captured employee id,
 * so it is reached only when every earlier step succeeds.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.WithdrawalFragment;
import utils.AppUtils;
import org.greenrobot.eventbus.EventBus;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

import org.json.JSONObject;

public class WithdrawalKycCallback implements ApiCallback<String> {

    public final WithdrawalFragment fragment;
    public final AesCipher cipher;
    public final SharedPreferences preferences;
    public final String empId;

    @Override
    public void onFailure(ApiCall<String> call, Throwable throwable) {
        fragment.loader.hide();
        AppUtils.showNetworkError(fragment.getActivity());
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loader.hide();
        if (!response.isSuccessful() || response.body == null) return;

        try {
            JSONObject json = new JSONObject(cipher.decrypt(response.body).trim());

            // MAC ID mismatch
            String macId = AppUtils.getMacId(fragment.getActivity());
            // optString returns a default instead of throwing when macid is missing. A mismatch
            // only posts MacIdMismatchEvent, and processing continues.
            if (!json.optString("macid").equalsIgnoreCase(macId)) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // KYC status
            if (json.getString("kyc").equals("0")) {
                fragment.aadhaarMode = true;
                fragment.aadhaarBankLayout.setVisibility(View.GONE);
                fragment.upiLayout.setVisibility(View.GONE);
                fragment.kycUpiNewUserLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.aadhaarMode = false;
                fragment.kycLayout.setVisibility(View.GONE);
                fragment.aadhaarBankLayout.setVisibility(View.VISIBLE);
                fragment.upiLayout.setVisibility(View.VISIBLE);
                fragment.kycUpiNewUserLayout.setVisibility(View.GONE);
            }

            // Check KYC upload count
            long lastResetTime = preferences.getLong("sp_kyc_upload_count_reset_timestamp", 0L);
            boolean resetTimerEnabled = preferences.getBoolean("sp_kyc_upload_count_reset_flag", false);

            // The upload counter resets once the flag is set and more than 900000 ms (15 minutes)
            // have passed since the stored timestamp. For example, a stamp of 1000000 clears at a
            // current time of 1900001. commit writes before returning, so the read below sees the
            // zero.
            if (resetTimerEnabled && System.currentTimeMillis() > lastResetTime + 900000L) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("sp_kyc_upload_count_reset_flag", false);
                editor.putInt("sp_kyc_upload_count", 0);
                editor.commit();
            }

            int uploadCount = preferences.getInt("sp_kyc_upload_count", 0);
            // Three or more uploads in Aadhaar mode hide the KYC form and show the support text
            // together with the bank layout.
            if (uploadCount >= 3 && fragment.aadhaarMode) {
                fragment.kycLayout.setVisibility(View.GONE);
                fragment.contactSupportKycText.setVisibility(View.VISIBLE);
                fragment.kycUpiNewUserLayout.setVisibility(View.GONE);
                fragment.aadhaarBankLayout.setVisibility(View.VISIBLE);
            }

            WithdrawalFragment.checkPendingPayout(fragment, empId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WithdrawalKycCallback(WithdrawalFragment fragment, AesCipher cipher,
                                 SharedPreferences preferences, String empId) {
        this.fragment = fragment;
        this.cipher = cipher;
        this.preferences = preferences;
        this.empId = empId;
    }
}
