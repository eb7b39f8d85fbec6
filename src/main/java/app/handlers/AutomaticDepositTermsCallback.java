/*
 * Handles the terms-and-conditions reply for the automatic-deposit fragment. After the progress
 * dialog is dismissed, a successful body is decrypted with a new AesCipher and handed to
 * ActivityWebView through the "type" extra, behind a label and colon. A network failure shows the
 * shared error message instead.
 */
package app.handlers;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

import com.pritador.project.os.AutomaticDepositFragment;

public class AutomaticDepositTermsCallback implements ApiCallback<String> {
    public final AutomaticDepositFragment fragment;

    public AutomaticDepositTermsCallback(AutomaticDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                AesCipher aesCipher = new AesCipher();
                String data = aesCipher.decrypt(response.body).trim();
                android.content.Intent intent = new android.content.Intent(fragment.i(), com.pritador.project.os.ActivityWebView.class);
                // The decrypted text travels inside the extra string, e.g. a body of "abc" becomes
                // "Terms_Condition : abc", so the receiving screen gets the label and the content
                // in one value.
                intent.putExtra("type", "Terms_Condition : " + data);
                fragment.startActivity(intent);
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
