/*
 * Handles the reply to a bank account change request. Both callbacks first hide form's loading
 * dialog; a failure then goes to AppUtils.reportError, while a successful reply with a non-null
 * body is trimmed, passed through decryptor.decrypt, trimmed again and handed to
 * ActivityBankAccountChangeRequestForm.handleResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class BankAccountChangeCallback2 implements ApiCallback<String> {
    public final ActivityBankAccountChangeRequestForm form;
    public final AesCipher decryptor;

    public BankAccountChangeCallback2(ActivityBankAccountChangeRequestForm form, AesCipher decryptor) {
        this.form = form;
        this.decryptor = decryptor;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        form.loadingDialog.hide();
        AppUtils.reportError(form);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        form.loadingDialog.hide();
        String raw = response.body;
        // An unsuccessful reply or a null body ends here with only the dialog hidden.
        if (response.isSuccessful() && raw != null) {
            try {
                String decrypted = decryptor.decrypt(raw.trim()).trim();
                ActivityBankAccountChangeRequestForm.handleResponse(form, decrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
