/*
 * Fetches the payment link for InstantDepositFragment. After the progress dialog is hidden, a
 * successful, non-null body is decrypted, trimmed and parsed as JSON. Its link field is then
 * joined to a fixed base address and stored in the fragment's transactionNote field.
 */
package app.handlers;

import com.pritador.project.os.InstantDepositFragment;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

import org.json.JSONObject;

public class InstantDepositLinkCallback implements ApiCallback<String> {
    public final InstantDepositFragment fragment;
    public final AesCipher cipher;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.hide();
        AppUtils.showNetworkError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.hide();
        if (!response.isSuccessful() || response.body == null) return;

        try {
            JSONObject decrypted = new JSONObject(cipher.decrypt(response.body).trim());
            // getString throws when link is absent; that skips the assignment and leaves
            // transactionNote with its earlier value.
            String link = decrypted.getString("link");
            fragment.transactionNote = "https://admin.example/" + link;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InstantDepositLinkCallback(InstantDepositFragment fragment, AesCipher cipher) {
        this.fragment = fragment;
        this.cipher = cipher;
    }
}
