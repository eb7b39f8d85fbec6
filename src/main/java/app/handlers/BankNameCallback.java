/*
 * Response handler for the bank name lookup on the bank account change form. Both b and a dismiss
 * the loading dialog first. b decrypts response.b with the shared AesCipher, parses the trimmed
 * text as JSON, and writes each non-empty "bankname" from its "data" array into bankNameInput,
 * then runs the required-field check. a, which receives a Throwable, shows the app's network
 * error.
 */
package app.handlers;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

// Callback for bank name fetch in ActivityBankAccountChangeRequestForm
public class BankNameCallback implements d_2<String> {
    public final ActivityBankAccountChangeRequestForm form;
    public final AesCipher crypto;

    public BankNameCallback(ActivityBankAccountChangeRequestForm form, AesCipher crypto) {
        this.form = form;
        this.crypto = crypto;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        form.loadingDialog.dismiss();
        if (response.a() && response.b != null) {
            try {
                JSONObject decrypted = new JSONObject(crypto.decrypt(response.b).trim());
                JSONArray myjson = decrypted.getJSONArray("data");

                // If several entries have names, each overwrites the previous one, so the field
                // ends with the last non-empty name. A decrypt or JSON error stops the loop and is
                // only printed, keeping whatever was written so far.
                for (int i = 0; i < myjson.length(); i++) {
                    JSONObject object = myjson.getJSONObject(i);
                    String myObject = object.getString("bankname");

                    if (!myObject.equals("")) {
                        form.bankNameInput.setText(myObject);
                        AppUtils.validateRequired(form.bankNameInput, "Please enter bank name");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        form.loadingDialog.dismiss();
        AppUtils.showNetworkError(form);
    }
}
