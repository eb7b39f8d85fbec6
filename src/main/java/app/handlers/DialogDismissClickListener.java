/*
 * Click handler that closes the dialog stored in ActivityBankAccountChangeRequestForm's dialog
 * field; that field has to be set before the click, because dismiss() is called on it directly.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ActivityBankAccountChangeRequestForm;

public class DialogDismissClickListener implements View.OnClickListener {
    public final ActivityBankAccountChangeRequestForm fragment;

    public DialogDismissClickListener(ActivityBankAccountChangeRequestForm fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
