/*
 * Handles the reply to a bank account change request. The form's loading dialog is always
 * dismissed first, and a failure shows a network error. A successful reply with a body is
 * decrypted with the cipher given at construction and handed to the form's handleResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class BankAccountChangeCallback implements ApiCallback<String> {
    public final ActivityBankAccountChangeRequestForm form;
    public final AesCipher cipher;

    public BankAccountChangeCallback(ActivityBankAccountChangeRequestForm form, AesCipher cipher) {
        this.form = form;
        this.cipher = cipher;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        form.loadingDialog.dismiss();
        AppUtils.showNetworkError(form);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        form.loadingDialog.dismiss();
        if (response.isSuccessful()) {
            String body = response.body;
            if (body != null) {
                try {
                    // The body is trimmed before decryption and the plain text is trimmed again
                    // after, so surrounding whitespace on either side does not reach
                    // handleResponse.
                    ActivityBankAccountChangeRequestForm.handleResponse(
                            form, cipher.decrypt(body.trim()).trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
