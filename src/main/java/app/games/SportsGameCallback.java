/*
 * Completes the account check started by SportsAdapter.fetchGameToken, and dismisses the adapter's
 * loader first on both paths. When reponse.a() is true and its body b is non-null, the body is
 * trimmed, decrypted with the request's cipher, trimmed again and handed with the stored game type
 * to openGame. A failure shows the network error.
 */
package app.games;

import app.handlers.AesCipher;
import utils.AppUtils;

public class SportsGameCallback implements wb.d_2<String> { public final SportsAdapter adapter;
    public final AesCipher crypto;
    public final String gameType;

    public SportsGameCallback(SportsAdapter adapter, AesCipher crypto, String gameType) {
        this.adapter = adapter;
        this.crypto = crypto;
        this.gameType = gameType;
    }


    @Override
    public void b(wb.b_2<String> call, wb.n_2<String> reponse) {

        String decrypt_type;
        this.adapter.loader.dismissLoading();
        if (reponse.a()) {
            if (((String) reponse.b) != null) {
                try {
                    decrypt_type = crypto.decrypt(((String) reponse.b).trim()).trim();
                    SportsAdapter.openGame(this.adapter, decrypt_type, this.gameType);
                } catch (Exception e) {
                    // Errors from decryption or JSON handling inside openGame's caller path end
                    // here and are only printed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(wb.b_2<String> call, Throwable th) {
        this.adapter.loader.dismissLoading();
        AppUtils.showNetworkError(this.adapter.activity);
    }
}
