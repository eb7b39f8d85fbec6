/*
 * Handles the reply to the bonus transfer request queued by DepositBonusClickListener. Method b
 * closes the loading dialog, decrypts the body with the same AesCipher used to encrypt the request
 * and hands the text to HomeFragment.handleTransferResponse. Method a closes the dialog and shows
 * an error.
 */
package app.home.handlers;

import com.pritador.project.os.ui.home.HomeFragment;

import app.handlers.AesCipher;
import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

public class BonusResponseCallback implements d_2<String> {
    public final HomeFragment fragment;
    public final AesCipher codec;

    public BonusResponseCallback(HomeFragment fragment, AesCipher codec) {
        this.fragment = fragment;
        this.codec = codec;
    }

    @Override
    public void b(b_2<String> call, n_2<String> resp) {
        fragment.loadingDialog.dismiss();
        if (resp.a() && resp.b != null) {

            try {
                String decrypted = codec.decrypt(resp.b).trim();

                HomeFragment.handleTransferResponse(fragment, decrypted);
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
