/*
 * Handles the encrypted reply that SportsBookSelectionActivity uses for its tabs. Either outcome
 * dismisses the activity's loading dialog. A failure shows the generic error, and a successful,
 * non-null body is decrypted, trimmed and given to applyTabVisibility.
 */
package app.handlers;

import com.pritador.project.os.SportsBookSelectionActivity;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * ApiCallback for SportsBookSelectionActivity.
 * Passes the decrypted response to the activity.
 */
public class SportsBookSelectionCallback implements ApiCallback<String> {

    public final SportsBookSelectionActivity activity;

    public SportsBookSelectionCallback(SportsBookSelectionActivity activity) {
        this.activity = activity;
    }

    /** failure */
    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        AppUtils.showErrorMessage(activity);
    }

    /** success */
    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        activity.loadingDialog.dismiss();
        // An unsuccessful status or a null body leaves the activity untouched apart from the
        // dismissal.
        if (response.isSuccessful() && response.body != null) {
            try {
                // A new cipher is built for each response, so this callback keeps no cipher state.
                AesCipher aesCipher = new AesCipher();
                String decryptedData = aesCipher.decrypt(response.body);
                SportsBookSelectionActivity.applyTabVisibility(activity, decryptedData.trim());
            } catch (Exception e) {
                // Decryption errors and anything applyTabVisibility throws are only logged.
                e.printStackTrace();
            }
        }
    }
}
