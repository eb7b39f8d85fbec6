/*
 * Response handler that closes the loading dialog, decrypts the reply with a new AesCipher and
 * passes the plaintext to HomeFragment.loadMenuItems. Both failure routes end with
 * AppUtils.showError: a network failure reaches method a, and any decrypt or loading exception is
 * caught in b.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

public class ResultResponseCallback implements d_2<String> {

    public final HomeFragment fragment;

    public ResultResponseCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();
        // An unsuccessful reply or a null body only closes the dialog, with no error shown.
        if (resp.a() && resp.b != null) {
            try {
                AesCipher codec = new AesCipher();
                String encrypted = resp.b;
                // The body is trimmed before decryption as well as after, so whitespace around the
                // reply does not reach the cipher.
                String decrypted = codec.decrypt(encrypted.trim()).trim();

                // loadMenuItems gets the plaintext, and its exceptions are logged and shown after the
                // dialog is already closed.
                HomeFragment.loadMenuItems(fragment,decrypted);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showError(fragment.i());
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showError(fragment.i());
    }

}
