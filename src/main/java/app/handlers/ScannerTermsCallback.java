/*
 * Handles the terms-and-conditions reply for ScannerDepositFragment. Both outcomes dismiss the
 * fragment's progress dialog, and a failure shows the generic error. A successful, non-null body
 * is decrypted and placed in the "type" extra of an ActivityWebView intent, which is then passed
 * to fragment.A0.
 */
package app.handlers;

import android.content.Intent;

import com.pritador.project.os.ActivityWebView;
import com.pritador.project.os.ScannerDepositFragment;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * {@link ApiCallback} for ScannerDepositFragment.
 * Opens {@link ActivityWebView} with the decrypted terms and conditions.
 */
public class ScannerTermsCallback implements ApiCallback<String> {

    public final ScannerDepositFragment fragment;

    public ScannerTermsCallback(ScannerDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showErrorMessage(fragment.i());
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        fragment.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) {
            try {
                AesCipher aesCipher = new AesCipher();
                Intent intent = new Intent(fragment.i(), ActivityWebView.class);
                // The decrypted, trimmed text is prefixed with "Terms_Condition : ", so a body
                // decrypting to "abc" gives "Terms_Condition : abc".
                intent.putExtra("type",
                        "Terms_Condition : " + aesCipher.decrypt(response.body).trim());
                fragment.A0(intent);
            } catch (Exception e) {
                // A decryption error is caught here, so the intent is never passed on and nothing
                // else is shown.
                e.printStackTrace();
            }
        }
    }
}
