/*
 * Handles the reply to an ActivityHighestWinners request: b closes the loading dialog and, when
 * response.a() is true and the body is non-null, decrypts it and passes the trimmed text to
 * populateWinners; a closes the dialog and shows the app error.
 */
package app.handlers;

import com.pritador.project.os.ActivityHighestWinners;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class ActivityWinnersCallback implements d_2<String> {
    public final ActivityHighestWinners winners;

    public ActivityWinnersCallback(ActivityHighestWinners winners) {
        this.winners = winners;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        winners.loadingDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                // A new decoder is built for each reply instead of being passed in.
                AesCipher decoder = new AesCipher();
                String content = decoder.decrypt(body).trim();
                ActivityHighestWinners.populateWinners(winners, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        winners.loadingDialog.dismiss();
        AppUtils.showError(winners);
    }
}
