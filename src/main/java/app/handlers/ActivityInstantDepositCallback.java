/*
 * Handles the reply to an ActivityInstantDeposit request: b closes the loading dialog, and when
 * response.a() is true and the body is non-null, it decrypts the body with the supplied decoder
 * and passes the trimmed text to showWalletBalance; a closes the dialog and shows the app error.
 */
package app.handlers;

import com.pritador.project.os.ActivityInstantDeposit;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class ActivityInstantDepositCallback implements d_2<String> {
    public final ActivityInstantDeposit deposit;
    public final AesCipher decoder;

    public ActivityInstantDepositCallback(ActivityInstantDeposit deposit, AesCipher decoder) {
        this.deposit = deposit;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        // Any exception, from dismiss, decrypt or showWalletBalance, is only printed, so the user
        // sees no message.
        try {
            deposit.loadingDialog.dismiss();
            if (response.a()) {
                String body = response.b;
                // A null body ends the call silently, after the dialog has closed.
                if (body == null) {
                    return;
                }
                String content = decoder.decrypt(body).trim();
                ActivityInstantDeposit.showWalletBalance(deposit, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        deposit.loadingDialog.dismiss();
        AppUtils.showError(deposit);
    }
}
