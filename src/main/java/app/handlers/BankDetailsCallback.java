/*
 * Fills the bank name field of ActivityBankDetails from a server reply. Both callbacks first hide
 * details.loadingHelper; a failure then goes to AppUtils.reportError, while a successful non-null
 * body is passed through decryptor.decrypt, trimmed and parsed as a JSON object whose "data" array
 * is walked.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

public class BankDetailsCallback implements ApiCallback<String> {
    public final ActivityBankDetails details;
    public final AesCipher decryptor;

    public BankDetailsCallback(ActivityBankDetails details, AesCipher decryptor) {
        this.details = details;
        this.decryptor = decryptor;
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        details.loadingHelper.hide();
        AppUtils.reportError(details);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        details.loadingHelper.hide();
        if (response.isSuccessful() && response.body != null) {
            try {
                String decrypted = decryptor.decrypt(response.body).trim();
                JSONObject json = new JSONObject(decrypted);
                JSONArray array = json.getJSONArray("data");
                // Each entry with a non-empty "bankname" overwrites the field and revalidates it,
                // so the last non-empty one stays; e.g. names "A", "", "B" leave "B".
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // A missing "bankname" key throws, ending the loop in the catch below with
                    // earlier entries already applied.
                    String bankName = obj.getString("bankname");
                    if (!bankName.equals("")) {
                        details.bankNameInput.setText(bankName);
                        AppUtils.validateField(details.bankNameInput, "Please enter bank name");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
