/*
 * Dialog button handler that dismisses the dialog, then shows the "message" value from the held
 * JSON in red in the bank account change form's messageText.
 */
package app.handlers;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import java.util.Objects;

import org.json.JSONObject;

public final class BankDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityBankAccountChangeRequestForm form;
    public final JSONObject json;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityBankAccountChangeRequestForm form = this.form;
        JSONObject json = this.json;
        Objects.requireNonNull(form);
        try {
            dialogInterface.dismiss();
            form.messageText.setVisibility(View.VISIBLE);
            // getString throws JSONException when "message" is missing; the catch then prints it,
            // leaving messageText visible but with its old text and color.
            form.messageText.setText(json.getString("message"));
            form.messageText.setTextColor(Color.RED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BankDialogClickListener(ActivityBankAccountChangeRequestForm form, JSONObject json) {
        this.form = form;
        this.json = json;
    }
}
