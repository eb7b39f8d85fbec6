/*
 * Looks up a bank name once the IFSC field on ActivityBankAccountChangeRequestForm holds exactly
 * 11 characters. After the form's validation passes, the loading dialog is shown. The trimmed code
 * is then wrapped as {"ifsc_code": ...}, encrypted with a fresh AesCipher and sent through
 * automaticBankName. The same cipher goes to BankNameCallback together with the form.
 */
package app.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import utils.AppUtils;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import org.json.JSONObject;

public class IfscTextWatcher2 implements TextWatcher {
    public final ActivityBankAccountChangeRequestForm form;

    public IfscTextWatcher2(ActivityBankAccountChangeRequestForm form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A complete IFSC code has 11 characters
        if (s.toString().length() == 11) {
            // The length is checked on every edit, so going past 11 characters or pasting 12 sends
            // nothing, and deleting back down to 11 sends again.
            ActivityBankAccountChangeRequestForm acrf = this.form;
            try {
                if (!AppUtils.isValidField(acrf.ifscField, true, "Please enter valid IFSC code")) {
                    // When validation fails, no request is sent and the dialog is never shown.
                    return;
                }
                acrf.loadingDialog.dialog.show();
                AesCipher c = new AesCipher();
                String ifsc = acrf.ifscField.getText().toString().trim();
                JSONObject object = new JSONObject();
                object.put("ifsc_code", ifsc);
                acrf.api.automaticBankName(c.encrypt(object.toString()).trim()).enqueue(new BankNameCallback(acrf, c));
            } catch (Exception e) {
                // Any exception while building or queuing the request dismisses the dialog, even
                // if it was thrown before the dialog was shown.
                acrf.loadingDialog.dismissLoading();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
