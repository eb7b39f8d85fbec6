/*
 * Response handler for LotteryActivity. Both b and a dismiss the progress dialog. b trims and
 * decrypts response.b, trims the result, and parses it as a JSON object. a, which receives a
 * Throwable, shows the network error.
 */
package app.handlers;

import com.pritador.project.os.LotteryActivity;

import java.util.Objects;

import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

// Callback for the lottery request in LotteryActivity
public class LotteryCallback implements d_2<String> {
    public final LotteryActivity activity;
    public final AesCipher crypto;

    public LotteryCallback(LotteryActivity activity, AesCipher crypto) {
        this.activity = activity;
        this.crypto = crypto;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        activity.progressDialog.dismiss();
        if (response.a() && response.b != null) {
            try {
                LotteryActivity currentActivity = activity;
                String decrypted = crypto.decrypt(response.b.trim()).trim();
                Objects.requireNonNull(currentActivity);
                // Parsing has its own try, so a JSON error is printed by the inner catch and a
                // decrypt error by the outer one.
                try {
                    new JSONObject(decrypted);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        activity.progressDialog.dismiss();
        AppUtils.showNetworkError(activity);
    }


}
