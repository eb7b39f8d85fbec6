/*
 * Receives the reply to a network call made from ActivitySsg: the loading dialog is closed, the
 * string body is decrypted with the supplied decoder, and the trimmed text goes to
 * ActivitySsg.handleUserDetails. A transport failure shows the shared error message instead.
 */
package app.handlers;

import com.pritador.project.os.ActivitySsg;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class ActivitySsgCallback implements ApiCallback<String> {

    public final ActivitySsg activity;
    public final AesCipher decoder;

    public ActivitySsgCallback(ActivitySsg activity, AesCipher decoder) {
        this.activity = activity;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // The dialog is dismissed before any check, so it closes whether or not the body turns out
        // to be usable.
        activity.loadingDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                String jsonString = decoder.decrypt(response.body).trim();
                ActivitySsg.handleUserDetails(activity, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        AppUtils.showErrorMessage(activity);
    }
}
