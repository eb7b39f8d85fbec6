/*
 * Reads the withdrawal state for WithdrawalFragment from the server. Both callbacks hide
 * fragment.loader; a failure is reported through AppUtils.reportError, while a successful non-null
 * body passes through decryptor.decrypt, is trimmed and parsed as JSON whose "state" is stored in
 * fragment.state.
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class WithdrawalStateCallback implements ApiCallback<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decryptor;

    public WithdrawalStateCallback(WithdrawalFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.loader.hide();
        AppUtils.reportError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.loader.hide();
        try {
            if (response.isSuccessful() && response.body != null) {
                String decrypted = decryptor.decrypt(response.body).trim();
                JSONObject json = new JSONObject(decrypted);
                // A missing "macid" yields an empty string, which counts as a mismatch unless
                // getMacId also returns empty. The event is posted, but processing goes on.
                String macid = json.optString("macid");
                String currentMacId = AppUtils.getMacId(fragment.getActivity());
                // A device id other than this device's signals a mismatched session
                if (!macid.equalsIgnoreCase(currentMacId)) {
                    EventBus.getDefault().post(new MacIdMismatchEvent());
                }
                // getString throws when "state" is absent, leaving fragment.state at its previous
                // value.
                fragment.state = json.getString("state");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
