/*
 * Handles the reply to a pan upload from WithdrawalFragment. After the loader is hidden, a
 * successful decrypted JSON body is checked against the device's macid. A status of 1 marks the
 * pan as verified and hides the pan layout, and then the server's message is shown. Each processed
 * reply also raises a stored upload counter. Once that counter reaches three without verification,
 * the entry form is swapped for a contact-support notice.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class WithdrawalUploadCallback implements Callback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher responseDecoder;

    public WithdrawalUploadCallback(WithdrawalFragment withdrawalFragment, AesCipher aesCipher) {
        this.fragment = withdrawalFragment;
        this.responseDecoder = aesCipher;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.fragment.loader.hide();
        // An unsuccessful status returns without touching the counter, so only a body that parses
        // and has a message counts as an attempt.
        if (!response.isSuccessful()) return;
        try {
            if (response.body() != null) {
                JSONObject data = new JSONObject(responseDecoder.decrypt(response.body()).trim());
                String key = data.optString("macid");
                if (!key.equalsIgnoreCase(AppUtils.getMacId(fragment.i())))
                    EventBus.getDefault().post(new MacIdMismatchEvent());

                if (data.getInt("status") == 1) {
                    this.fragment.panVerified = true;
                    this.fragment.panLayout.setVisibility(View.GONE);
                }
                String message = data.getString("message");
                AppUtils.showToast(this.fragment.i(), message, Toast.LENGTH_SHORT);
                SharedPreferences prefs = AppUtils.getPrefs(this.fragment.i());
                SharedPreferences.Editor editor = prefs.edit();
                // A missing key reads as 0, so the first counted reply stores 1. The third reply
                // stores 3 and trips the check below unless status 1 has set panVerified.
                int counts = prefs.getInt("sp_pan_upload_count", 0) + 1;
                editor.putInt("sp_pan_upload_count", counts);
                editor.apply();
                if (counts >= 3 && !this.fragment.panVerified) {
                    this.fragment.panNumberLayout.setVisibility(View.GONE);
                    this.fragment.contactSupportPanText.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor2 = prefs.edit();
                    // The timestamp and flag are written for later use, and nothing in this
                    // callback reads them back.
                    editor2.putLong("sp_pan_upload_count_reset_timestamp", System.currentTimeMillis());
                    editor2.putBoolean("sp_pan_upload_count_reset_flag", true);
                    editor2.apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.fragment.loader.hide();
        AppUtils.showNetworkError(this.fragment.i());
    }
}
