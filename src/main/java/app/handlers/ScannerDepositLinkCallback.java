/*
 * Fetches a link for ScannerDepositFragment and stores it in fragment.pendingValue. Both callbacks
 * hide fragment.progressDialog; a failure is reported through AppUtils.reportError on the
 * fragment's activity, and a successful non-null body passes through decryptor.decrypt, is trimmed
 * and parsed as JSON.
 */
package app.handlers;

import com.pritador.project.os.ScannerDepositFragment;

import org.json.JSONObject;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class ScannerDepositLinkCallback implements ApiCallback<String> {
    public final ScannerDepositFragment fragment;
    public final AesCipher decryptor;

    public ScannerDepositLinkCallback(ScannerDepositFragment fragment, AesCipher decryptor) {
        this.fragment = fragment;
        this.decryptor = decryptor;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.hide();
        AppUtils.reportError(fragment.getActivity());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.hide();
        if (response.isSuccessful() && response.body != null) {
            String encrypted = response.body;
            try {
                String decrypted = decryptor.decrypt(encrypted).trim();
                JSONObject json = new JSONObject(decrypted);
                // The "link" value is appended to a fixed base address to form a full URL; a
                // missing key throws and leaves pendingValue unchanged.
                String link = "https://backend.example/" + json.getString("link");
                fragment.pendingValue = link;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
