package app.callbacks;

import com.pritador.project.os.fragment.MatkaFragment;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * MatkaFragment's reply of mainmenu-tabs: closes the loader and hands the main menu, decrypted, to
 * loadMatkaMenu. A failed call shows the error dialog.
 */
public class MatkaMenuCallback implements d_2<String> {
    public final MatkaFragment fragment;

    public MatkaMenuCallback(MatkaFragment fragment) {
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
                MatkaFragment.loadMatkaMenu(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
