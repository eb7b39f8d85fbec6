/*
 * Handles the checkAccType reply for the lottery row. Either outcome first closes the loading
 * dialog. A successful, non-empty body is trimmed, decrypted with the cipher that encrypted the
 * request, trimmed again and passed to LotteryMenuAdapter.handleAccountType. A transport failure
 * shows the app's generic error.
 */
package app.games;

import app.handlers.AesCipher;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class LotteryResponseCallback implements ApiCallback<String> {
    public final LotteryMenuAdapter adapter;
    public final AesCipher encryptor;

    public LotteryResponseCallback(LotteryMenuAdapter adapter, AesCipher encryptor) {
        this.adapter = adapter;
        this.encryptor = encryptor;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // Closed before the outcome is checked, so the dialog also goes away for error statuses
        // and empty bodies.
        adapter.progressDialog.dismissLoading();

        // An unsuccessful status or a null body ends here silently, unlike onFailure, which shows
        // an error.
        if (response.isSuccessful() && response.body != null) {
            try {
                // Surrounding whitespace is removed before decrypting, and again from the
                // plaintext before JSON parsing.
                String rawData = response.body.trim();
                String decryptedData = encryptor.decrypt(rawData).trim();
                LotteryMenuAdapter.handleAccountType(adapter, decryptedData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable throwable) {
        adapter.progressDialog.dismissLoading();
        AppUtils.showError(adapter.activity);
    }
}
