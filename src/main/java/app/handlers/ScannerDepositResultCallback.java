/*
 * Callback for the scanner deposit limits request. The progress dialog is dismissed on both
 * outcomes, and a failure shows a network error. A successful non-null body is decrypted with a
 * new AesCipher and handed to handleLimitsResponse.
 */
package app.handlers;

import com.pritador.project.os.ScannerDepositFragment;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class ScannerDepositResultCallback implements ApiCallback<String> {
    public final ScannerDepositFragment host;

    public ScannerDepositResultCallback(ScannerDepositFragment host) {
        this.host = host;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        host.progressDialog.dismiss();
        AppUtils.showNetworkError(host.i());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        host.progressDialog.dismiss();
        // A failed status or a null body skips handling without any message, so the user sees only
        // the dialog closing.
        if (response.isSuccessful() && response.body != null) {
            try {
                AesCipher cipher = new AesCipher();
                ScannerDepositFragment.handleLimitsResponse(
                        host, cipher.decrypt(response.body).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
