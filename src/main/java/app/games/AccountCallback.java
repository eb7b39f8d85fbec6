/*
 * Receives the reply to the account-type check started by AccountCheckClickListener and passes it
 * back to CasinoMenuAdapter. Both callbacks first dismiss the adapter's loading dialog.
 */
package app.games;

import app.handlers.AesCipher;
import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class AccountCallback implements d_2<String> {

    public final CasinoMenuAdapter adapter;
    public final AesCipher decoder;
    public final int position;

    public AccountCallback(CasinoMenuAdapter adapter, AesCipher decoder, int position) {
        this.adapter = adapter;
        this.decoder = decoder;
        this.position = position;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        adapter.progressDialog.dismissLoading();
        if (response.a()) {
            String body = response.b;
            if (body != null) {
                try {
                    // The body is trimmed before and after decryption. It is decrypted with the
                    // same cipher instance that encrypted the request. Any decrypt error is only
                    // printed, so the tap ends with nothing opened.
                    String decrypt = decoder.decrypt(body.trim()).trim();
                    CasinoMenuAdapter.handleMenuClick(adapter, decrypt, position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable error) {
        adapter.progressDialog.dismissLoading();
        AppUtils.showConnectionError(adapter.activity);
    }

}
