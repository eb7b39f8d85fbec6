/*
 * Handles the reply for ManualDepositFragment using the supplied decoder: b closes progressDialog
 * and, when response.a() is true and the body is non-null, passes the decrypted text to
 * loadUserProfile; a closes the dialog and calls showError with fragment.i().
 */
package app.handlers;

import com.pritador.project.os.ManualDepositFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class ManualDepositSubmitCallback implements d_2<String> {
    public final ManualDepositFragment fragment;
    public final AesCipher decoder;

    public ManualDepositSubmitCallback(ManualDepositFragment fragment, AesCipher decoder) {
        this.fragment = fragment;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.progressDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            // A null body returns with no message, after the dialog has already closed.
            if (body == null) {
                return;
            }
            // Decrypt failures are printed and shown as an error; loadUserProfile only ever gets the
            // trimmed plaintext.
            try {
                String content = decoder.decrypt(body).trim();
                ManualDepositFragment.loadUserProfile(fragment, content);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showError(fragment.i());
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        // The dialog is closed before the error is shown, as in b.
        fragment.progressDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
