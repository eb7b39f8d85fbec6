/*
 * Handles the reply for AutomaticDepositFragment: b closes progressDialog and, when response.a()
 * is true and the body is non-null, decrypts it and passes the trimmed text to
 * handleDepositLimits; a closes the dialog and calls showError with fragment.i().
 */
package app.handlers;

import com.pritador.project.os.AutomaticDepositFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class AutomaticDepositCallback implements d_2<String> {
    public final AutomaticDepositFragment fragment;

    public AutomaticDepositCallback(AutomaticDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.progressDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                // A new decoder is built for each reply.
                AesCipher decoder = new AesCipher();
                String content = decoder.decrypt(body).trim();
                AutomaticDepositFragment.handleDepositLimits(fragment, content);
            } catch (Exception e) {
                // Decrypt or handler failures are only printed, so the deposit limits stay
                // unchanged.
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
