package app.callbacks;

import com.pritador.project.os.fragment.MatkaFragment;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

/**
 * MatkaFragment's reply of worli-table-timings: closes the loader and hands the table timings,
 * decrypted, to loadBlueTableTimeWindow. A failed call shows the error dialog.
 */
public class MatkaTimingsCallback implements d_2<String> {
    public final MatkaFragment fragment;

    public MatkaTimingsCallback(MatkaFragment fragment) {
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
                MatkaFragment.loadBlueTableTimeWindow(fragment, new AesCipher().decrypt(response.b).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
