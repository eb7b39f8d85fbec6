/*
 * Receives the account-type reply to the request that BetClickListener starts, and hides the
 * loading dialog first on either path. When response.a() is true and body b is non-null, the body
 * is trimmed, decrypted with the request's cipher, trimmed again and passed with the bet position
 * to SlotsAdapter.openGame. A failure shows the network error instead.
 */
package app.games;

import app.handlers.AesCipher;
import utils.AppUtils;

public class LotteryBetCallback implements wb.d_2<String> {
    public final SlotsAdapter adapter;
    public final AesCipher crypto;
    public final int betId;

    public LotteryBetCallback(SlotsAdapter adapter, AesCipher crypto, int i) {
        this.adapter = adapter;
        this.crypto = crypto;
        this.betId = i;
    }


    @Override
    public void b(wb.b_2<String> call, wb.n_2<String> response) {
        String betEcrypted;
        this.adapter.helper.dismissLoading();
        if (response.a()) {
            if (((String) response.b) != null) {
                try {
                    // Errors from decryption or from openGame are only printed.
                    betEcrypted = this.crypto.decrypt(((String) response.b).trim()).trim();
                    SlotsAdapter.openGame(this.adapter, betEcrypted, this.betId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void a(wb.b_2<String> call, Throwable th) {
        this.adapter.helper.dismissLoading();
        AppUtils.showNetworkError(this.adapter.activity);
    }
}
