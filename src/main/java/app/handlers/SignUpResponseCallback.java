/*
 * Handles a sign-up reply by dismissing the screen's loading dialog. A successful body is
 * decrypted with the caller's cipher and passed to Sign_Up.showBonusBanner, together with the
 * holder and view given at construction. A network failure shows the shared error message;
 * exceptions are only logged.
 */
package app.handlers;

import android.view.View;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import s.e_2;
import utils.AppUtils;

import com.pritador.project.os.Sign_Up;

public class SignUpResponseCallback implements ApiCallback<String> {
    public final Sign_Up signUp;
    public final AesCipher decoder;
    public final e_2.a_2 holder;
    public final View view;

    public SignUpResponseCallback(Sign_Up signUp, AesCipher decoder, e_2.a_2 holder, View view) {
        this.signUp = signUp;
        this.decoder = decoder;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        signUp.loadingDialog.dismiss();
        try {
            // An unsuccessful status or a null body leaves the screen as it is and shows no
            // message.
            if (response.isSuccessful() && response.body != null) {
                String data = decoder.decrypt(response.body).trim();
                Sign_Up.showBonusBanner(signUp, data, holder, view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        signUp.loadingDialog.dismiss();
        AppUtils.showError(signUp);
    }
}
