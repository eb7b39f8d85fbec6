package s9;

import com.pritador.project.os.ui.dashboard.HistoryFragmentDynamic;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * HistoryFragmentDynamic's reply of app-history-show-hide: closes the loader and hands the
 * decrypted tab list to loadTabData, which builds the grid. A failed call shows the error dialog.
 */
public class HistoryGridCallback implements d_2<String> {
    public final HistoryFragmentDynamic fragment;

    public HistoryGridCallback(HistoryFragmentDynamic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismissLoading();
        AppUtils.showErrorDialog(fragment.i());
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.loadingDialog.dismissLoading();
        if (response.a() && response.b != null) {
            try {
                HistoryFragmentDynamic.loadTabData(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
