/*
 * Handles the sign-up lookup response. After the loading dialog is dismissed, a non-null body
 * passing response.a() is cast to String, decrypted, trimmed and passed to
 * Sign_Up.fillAccountHolderName. Failures in any of those steps are only logged, and on a a
 * generic error is shown.
 */
package app.handlers;

import com.pritador.project.os.Sign_Up;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SignUpDataHandler implements d_2<String> {
    public final Sign_Up signUp;
    public final AesCipher decryptor;

    public SignUpDataHandler(Sign_Up signUp, AesCipher decryptor) {
        this.signUp = signUp;
        this.decryptor = decryptor;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        signUp.loadingDialog.dismiss();
        if (response.a()) {
            Object body = response.b;
            if (body != null) {
                try {
                    String decrypted = decryptor.decrypt((String) body).trim();
                    Sign_Up.fillAccountHolderName(signUp, decrypted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        signUp.loadingDialog.dismiss();
        AppUtils.showError(signUp);
    }
}
