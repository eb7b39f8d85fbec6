/*
 * Handles the reply for WithdrawalFragment: b closes the loader and, when response.a() is true and
 * the body is non-null, decrypts it with the supplied decoder and passes the text to
 * showBonusWalletAlert; a closes the loader and calls showError with fragment.i().
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class WithdrawalCallback3 implements d_2<String> {
    public final WithdrawalFragment fragment;
    public final AesCipher decoder;

    public WithdrawalCallback3(WithdrawalFragment fragment, AesCipher decoder) {
        this.fragment = fragment;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.loader.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                // The raw body is trimmed before decryption as well as after, so whitespace around
                // the reply is removed before decrypt sees it.
                String content = decoder.decrypt(body.trim()).trim();
                WithdrawalFragment.showBonusWalletAlert(fragment, content);
            } catch (Exception e) {
                // Failures are printed only, so no alert appears.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loader.dismiss();
        AppUtils.showError(fragment.i());
    }
}
