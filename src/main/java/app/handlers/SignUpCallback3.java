/*
 * Handles the reply for Sign_Up: b closes loadingDialog and, when response.a() is true and the
 * body is non-null, decrypts it with the supplied decoder and passes the trimmed text to
 * handleUsernameCheck; a closes the dialog and shows the app error.
 */
package app.handlers;

import com.pritador.project.os.Sign_Up;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SignUpCallback3 implements d_2<String> {
    public final Sign_Up signUp;
    public final AesCipher decoder;

    public SignUpCallback3(Sign_Up signUp, AesCipher decoder) {
        this.signUp = signUp;
        this.decoder = decoder;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        signUp.loadingDialog.dismiss();
        if (response.a()) {
            String body = response.b;
            if (body == null) {
                return;
            }
            try {
                String content = decoder.decrypt(body).trim();
                // Decrypt or handler failures are only printed, so no username result is shown.
                Sign_Up.handleUsernameCheck(signUp, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        signUp.loadingDialog.dismiss();
        AppUtils.showError(signUp);
    }
}
