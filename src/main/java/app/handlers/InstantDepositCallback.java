package app.handlers;

import com.pritador.project.os.InstantDepositFragment;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * ApiCallback for InstantDepositFragment.
 * Stores the id and type from the "data" object of the decrypted response.
 */
public class InstantDepositCallback implements ApiCallback<String> {

    public final InstantDepositFragment fragment;

    public InstantDepositCallback(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showErrorMessage(fragment.i());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // The dialog is dismissed first so it closes on every path.
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            // The outer catch covers decryption and the inner one covers JSON. Both only log, so a
            // failure leaves depositType and gameUrlType unchanged.
            try {
                String decrypted = new AesCipher().decrypt(response.body).trim();
                try {
                    JSONObject data = new JSONObject(decrypted).getJSONObject("data");
                    fragment.depositType = data.getInt("id");
                    // getString throws when "name" is missing. That happens after depositType is
                    // stored, so gameUrlType would keep its old value.
                    data.getString("name");
                    fragment.gameUrlType = data.getString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
