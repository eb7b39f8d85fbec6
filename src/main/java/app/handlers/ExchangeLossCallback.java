/*
 * Response handler for the exchange loss request. Both b and a first dismiss the loading dialog. b
 * decrypts response.b with the shared AesCipher and passes the trimmed text to
 * ExchangeLossFragment.showHistory. a, which receives a Throwable, shows the app's network error.
 */
package app.handlers;

import com.pritador.project.os.ExchangeLossFragment;

import wb.b_2;
import wb.d_2;
import wb.n_2;
import utils.AppUtils;

// Callback for exchange loss fetch in ExchangeLossFragment
public class ExchangeLossCallback implements d_2<String> {
    public final ExchangeLossFragment fragment;
    public final AesCipher crypto;

    public ExchangeLossCallback(ExchangeLossFragment fragment, AesCipher crypto) {
        this.fragment = fragment;
        this.crypto = crypto;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        fragment.loadingDialog.dismiss();
        // When response.a() is false or response.b is null, nothing more happens. A decrypt or
        // rendering exception is only printed, so the dialog closes with no other visible change.
        if (response.a() && response.b != null) {
            try {
                String decrypted = crypto.decrypt(response.b);
                ExchangeLossFragment.showHistory(fragment, decrypted.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        fragment.loadingDialog.dismiss();
        AppUtils.showNetworkError(fragment.i());
    }
}
