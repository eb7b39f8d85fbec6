/*
 * Handles the reply to the terms request made from Sign_Up, and dismisses the loading dialog on
 * both paths. On a reply, b decrypts the body and opens ActivityWebView with the result inside the
 * "type" extra. On failure, a shows the shared error through AppUtils.
 */
package app.handlers;

import android.content.Intent;

import com.pritador.project.os.ActivityWebView;
import com.pritador.project.os.Sign_Up;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SignUpTermsCallback implements d_2<String> {

    public final Sign_Up signUp;

    public SignUpTermsCallback(Sign_Up signUp) {
        this.signUp = signUp;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {

        signUp.loadingDialog.dismiss();

        // The body is used only when response.a() is true and response.b is non-null. Otherwise
        // the dismissal is the only effect.
        if (response.a() && response.b != null) {

            try {

                AesCipher decoder = new AesCipher();

                String h = decoder.decrypt(response.b).trim();

                Intent intent = new Intent(signUp, ActivityWebView.class);

                intent.putExtra("type", "Terms_Condition : " + h);

                signUp.startActivity(intent);

            } catch (Exception e) {

                // A decryption or launch failure is only printed, so the user sees no web view and
                // no error message.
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
