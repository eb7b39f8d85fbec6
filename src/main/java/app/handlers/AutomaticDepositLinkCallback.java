/*
 * Receives the automatic-deposit link reply and dismisses the fragment's progress dialog. A
 * successful body is decrypted, and the fragment's pendingValue is set to a full URL made by
 * prefixing the returned link path with a fixed base address. A network failure shows the shared
 * error message.
 */
package app.handlers;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

import com.pritador.project.os.AutomaticDepositFragment;

public class AutomaticDepositLinkCallback implements ApiCallback<String> {
    public final AutomaticDepositFragment fragment;
    public final AesCipher decoder;

    public AutomaticDepositLinkCallback(AutomaticDepositFragment fragment, AesCipher decoder) {
        this.fragment = fragment;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                String data = decoder.decrypt(response.body).trim();
                org.json.JSONObject object = new org.json.JSONObject(data);
                String baseUrl = "https://admin.demoapp.example/";
                // The link field is appended as-is after a base that ends in a slash, so a path
                // such as "pay/1" joins cleanly. A missing key throws and leaves pendingValue at
                // its old value.
                fragment.pendingValue = baseUrl + object.getString("link");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
