package app.callbacks;

import com.pritador.project.os.fragment.SattaFragment;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * SattaFragment's reply of list-of-markets: closes the loader and hands the satta markets,
 * decrypted, to populateSattaGames. A failed call shows the error dialog. (The name is the
 * build's; it is SattaFragment's reply callback, not a dialog listener.)
 */
public class DialogDismissListener implements d_2<String> {
    public final SattaFragment fragment;

    public DialogDismissListener(SattaFragment fragment) {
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
                SattaFragment.populateSattaGames(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
