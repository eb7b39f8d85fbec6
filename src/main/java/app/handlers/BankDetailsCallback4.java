/*
 * Handles the reply to a request made from the bank details screen. Both outcomes first hide the
 * screen's loading helper, and a failure shows a network error. A successful, non-null body is
 * decrypted with the supplied cipher, trimmed and passed to
 * ActivityBankDetails.handleUpiVerifyResponse.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankDetails;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class BankDetailsCallback4 implements ApiCallback<String> {

    public final ActivityBankDetails details;
    public final AesCipher cipher;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        details.loadingHelper.hide();
        AppUtils.showNetworkError(details);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        details.loadingHelper.hide();
        // An unsuccessful or null-bodied reply ends here with no message, and the loader is
        // already hidden.
        if (!response.isSuccessful()) return;
        String body = response.body;
        if (body == null) return;

        try {
            String decrypted = cipher.decrypt(body);
            String trimmed = decrypted.trim();
            ActivityBankDetails.handleUpiVerifyResponse(details, trimmed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BankDetailsCallback4(ActivityBankDetails details, AesCipher cipher) {
        this.details = details;
        this.cipher = cipher;
    }
}
