/*
 * Handles the withdrawal response. After the loader is dismissed, a non-null body passing
 * response.a() is decrypted with a fresh AesCipher, trimmed and passed to
 * WithdrawalFragment.applyAmountLimits, with any exception only logged. On a a generic error is
 * shown.
 */
package app.handlers;

import com.pritador.project.os.WithdrawalFragment;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class WithdrawalSubmitHandler implements d_2<String> {
    public final WithdrawalFragment fragment;

    public WithdrawalSubmitHandler(WithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.loader.dismiss();
        if (response.a() && response.b != null) {
            try {
                AesCipher aesCipher = new AesCipher();
                String decrypted = aesCipher.decrypt(response.b).trim();
                WithdrawalFragment.applyAmountLimits(fragment, decrypted);
            } catch (Exception e) {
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
