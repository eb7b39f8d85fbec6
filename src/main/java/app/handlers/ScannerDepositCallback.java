/*
 * Callback for the scanner deposit balance request. It dismisses the fragment's progress dialog on
 * either outcome and shows a network error on failure. A successful non-null body is decrypted,
 * trimmed and passed to handleBalanceResponse.
 */
package app.handlers;

import com.pritador.project.os.ScannerDepositFragment;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class ScannerDepositCallback implements ApiCallback<String> {
    public final ScannerDepositFragment host;
    public final AesCipher parser;

    public ScannerDepositCallback(ScannerDepositFragment host, AesCipher parser) {
        this.host = host;
        this.parser = parser;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        host.progressDialog.dismiss();
        // The fragment's i() is passed to showNetworkError instead of the fragment itself.
        AppUtils.showNetworkError(host.i());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        host.progressDialog.dismiss();
        if (response.isSuccessful()) {
            String body = response.body;
            if (body != null) {
                try {
                    // The body is decrypted with the cipher given at construction, and a decrypt
                    // or handler exception is only printed.
                    ScannerDepositFragment.handleBalanceResponse(
                            host, parser.decrypt(body).trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
