/*
 * Response handler that carries a boolean chosen when the request was made. Method b closes the
 * loading dialog and does nothing more unless resp.a() is true and a body is present. It then
 * forwards the boolean and the decrypted reply to HomeFragment.openDepositPage, and only logs any
 * failure. Method a closes the dialog and shows an error.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

public class FlaggedResponseCallback implements d_2<String> {
    public final HomeFragment fragment;
    public final AesCipher codec;
    public final boolean flag;

    public FlaggedResponseCallback(HomeFragment fragment, AesCipher codec, boolean flag) {
        this.fragment = fragment;
        this.codec = codec;
        this.flag = flag;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();

        if (resp.a() && resp.b != null) {
            try {
                String encrypted = resp.b;

                String decrypted = codec.decrypt(encrypted).trim();

                HomeFragment.openDepositPage(fragment, decrypted, flag);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }
}
