/*
 * Handles the manual deposit details response. After the progress dialog is dismissed, a non-null
 * body passing response.a() is decrypted with a fresh AesCipher, trimmed and handed to
 * ManualDepositFragment.loadAccountDetails. Any exception there is only logged, and on a a generic
 * error is shown.
 */
package app.handlers;

import com.pritador.project.os.ManualDepositFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class ManualDepositResponseHandler implements d_2<String> {
    public final ManualDepositFragment fragment;

    public ManualDepositResponseHandler(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.progressDialog.dismiss();
        if (response.a() && response.b != null) {
            try {
                AesCipher aesCipher = new AesCipher();
                String decrypted = aesCipher.decrypt(response.b).trim();
                ManualDepositFragment.loadAccountDetails(fragment, decrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.progressDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
