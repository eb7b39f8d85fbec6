/*
 * Builds the KYC notice dialog on the bank account change form from the kyc_verify_alert_dialog
 * layout. The resulting dialog is stored in the form's dialog field, and the form's KYC container
 * and hint are made visible.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import s.AlertController;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

import s.e_2;

public class KycVerifyDialogRunnable implements Runnable {
    public final ActivityBankAccountChangeRequestForm host;

    public KycVerifyDialogRunnable(ActivityBankAccountChangeRequestForm host) {
        this.host = host;
    }

    @Override
    public void run() {
        ActivityBankAccountChangeRequestForm activity = this.host;
        e_2.a_2 builder = new e_2.a_2(activity);
        // With no parent given, the inflated view is not attached here and is set below as the
        // dialog's content.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.kyc_verify_alert_dialog, (ViewGroup) null);
        TextView textView = dialogView.findViewById(R.id.tvDialogText);
        textView.setText(R.string.kyc_verify_alert_string);
        // The OK button's clicks go to a DialogDismissClickListener created with the form.
        dialogView.findViewById(R.id.btnOk).setOnClickListener(new DialogDismissClickListener(activity));
        // dialog params: not cancelable, custom content view
        AlertController.b_2 params = builder.a;
        params.n = false;
        params.r = dialogView;
        // a() is called on the builder before c() creates the dialog, and c()'s result overwrites
        // whatever reference activity.dialog held before.
        builder.a();
        activity.dialog = builder.c();
        this.host.kycContainer.setVisibility(View.VISIBLE);
        this.host.kycHint.setVisibility(View.VISIBLE);
    }
}
