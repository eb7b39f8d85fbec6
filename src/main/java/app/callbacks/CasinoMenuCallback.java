package app.callbacks;

import com.pritador.project.os.fragment.CasinoFragment;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * CasinoFragment's reply of ssg-selection: closes the loader and hands the casino menu, decrypted,
 * to populateCasinoGames. A failed call shows the error dialog.
 */
public class CasinoMenuCallback implements d_2<String> {
    public final CasinoFragment fragment;

    public CasinoMenuCallback(CasinoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.progressDialog.dismissLoading();
        AppUtils.showErrorDialog(fragment.i());
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.progressDialog.dismissLoading();
        if (response.a() && response.b != null) {
            try {
                CasinoFragment.populateCasinoGames(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
