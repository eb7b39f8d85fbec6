package app.callbacks;

import com.pritador.project.os.fragment.SportsFragment;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * SportsFragment's reply of sports-bets: closes the loader and hands the sports menu, decrypted,
 * to populateSportsGames. A failed call shows the error dialog.
 */
public class SportsMenuCallback implements d_2<String> {
    public final SportsFragment fragment;

    public SportsMenuCallback(SportsFragment fragment) {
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
                SportsFragment.populateSportsGames(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
