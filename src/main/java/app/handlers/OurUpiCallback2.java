/*
 * Handles the reply for OurUpiActivity: b closes loadingDialog and, when response.a() is true and
 * the body is non-null, decrypts it with the supplied decoder and passes the trimmed text to
 * populateUserDetails; a closes the dialog and shows the app error.
 */
package app.handlers;

import com.pritador.project.os.OurUpiActivity;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class OurUpiCallback2 implements d_2<String> {
    public final OurUpiActivity activity;
    public final AesCipher decoder;

    public OurUpiCallback2(OurUpiActivity activity, AesCipher decoder) {
        this.activity = activity;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        activity.loadingDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                String content = decoder.decrypt(body).trim();
                // A failure here is printed only, so the details stay as they were.
                OurUpiActivity.populateUserDetails(activity, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        activity.loadingDialog.dismiss();
        AppUtils.showError(activity);
    }
}
