/*
 * Handles the reply to an encrypted request from ActivityBankDetails. Both outcomes first dismiss
 * the activity's loading helper. A successful, non-null body is then decrypted with the shared
 * AesCipher, parsed as JSON and routed to onStatusSuccess or onStatusFailure by its status field.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankDetails;

import org.json.JSONObject;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

/**
 * ApiCallback for ActivityBankDetails.
 * Dispatches on the "status" field of the decrypted response.
 */
public class BankDetailsCallback2 implements ApiCallback<String> {

    public final ActivityBankDetails details;
    public final AesCipher decoder;

    public BankDetailsCallback2(ActivityBankDetails details, AesCipher decoder) {
        this.details = details;
        this.decoder = decoder;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        // On a network failure the generic error message is shown and neither status handler runs.
        details.loadingHelper.dismiss();
        AppUtils.showErrorMessage(details);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        details.loadingHelper.dismiss();
        // An unsuccessful HTTP status or a null body does nothing beyond the dismissal above.
        if (response.isSuccessful() && response.body != null) {
            try {
                String decrypted = decoder.decrypt(response.body).trim();
                try {
                    // Any status other than 1, for example 0, counts as failure. A missing status
                    // or text that is not JSON throws, is only logged, and no handler runs.
                    if (new JSONObject(decrypted).getInt("status") == 1) {
                        details.onStatusSuccess();
                    } else {
                        details.onStatusFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
