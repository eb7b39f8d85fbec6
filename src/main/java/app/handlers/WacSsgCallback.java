/*
 * Handles the reply of a request made from ActivityWacSsg. The loading dialog is hidden in both
 * outcomes. A successful, non-null body is decrypted through the AesCipher, trimmed and passed to
 * ActivityWacSsg.handleWacSsgResponse. A failed call shows the network error instead.
 */
package app.handlers;

import com.pritador.project.os.ActivityWacSsg;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class WacSsgCallback implements ApiCallback<String> {
    public final ActivityWacSsg activity;
    public final AesCipher callback;

    public WacSsgCallback(ActivityWacSsg activity, AesCipher callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        this.activity.loadingDialog.hide();
        if (response.isSuccessful() && response.body != null) {
            try {
                String data = this.callback.decrypt(response.body).trim();
                ActivityWacSsg.handleWacSsgResponse(this.activity, data);
            } catch (Exception e) {
                // Decryption or handling errors are only printed, and unsuccessful responses pass
                // with no message to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        this.activity.loadingDialog.hide();
        AppUtils.showNetworkError(this.activity);
    }
}
