/*
 * Response handler that closes the loading dialog, decrypts the body with a new AesCipher and
 * passes the plaintext to HomeFragment.loadBanners. Unlike BannerResponseCallback, it keeps no
 * cipher of its own. Method a closes the dialog and shows an error through AppUtils.showError.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

public class DecodedResponseCallback implements d_2<String> {
    public final HomeFragment fragment;

    public DecodedResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();
        if (resp.a() && resp.b != null) {
            try {
                AesCipher codec = new AesCipher();
                String encrypted = resp.b;

                String decrypted = codec.decrypt(encrypted).trim();

                HomeFragment.loadBanners(fragment,decrypted);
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
