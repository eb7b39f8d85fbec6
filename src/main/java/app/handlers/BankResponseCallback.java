/*
 * Takes the two outcomes of a call made from ActivityWacSsg, and both paths first dismiss the
 * activity's loading dialog. In b, when r.a() holds and the body is non-null, the trimmed body is
 * decrypted with the AesCipher given to the constructor. The trimmed plaintext is then parsed as a
 * JSONObject. Method a, which receives a Throwable, shows the network error for the activity.
 */
package app.handlers;

import utils.AppUtils;

import com.pritador.project.os.ActivityWacSsg;

import org.json.JSONObject;

public class BankResponseCallback implements wb.d_2<String> {
    public final ActivityWacSsg wacActivity;
    public final AesCipher requestHelper;

    public BankResponseCallback(ActivityWacSsg a, AesCipher c) {
        this.wacActivity = a;
        this.requestHelper = c;
    }

    @Override
    public void b(wb.b_2<String> call, wb.n_2<String> r) {
        wacActivity.loadingDialog.dismissLoading();
        if (r.a()) {
            String b = r.b;
            if (b != null) {
                try {
                    String s = requestHelper.decrypt(b.trim()).trim();
                    try {
                        // The parsed object is not kept, so the only effect is to check that the
                        // decrypted text is JSON; a parse failure is printed and nothing else
                        // happens.
                        new JSONObject(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(wb.b_2<String> call, Throwable t) {
        wacActivity.loadingDialog.dismissLoading();
        AppUtils.showNetworkError(wacActivity);
    }
}
