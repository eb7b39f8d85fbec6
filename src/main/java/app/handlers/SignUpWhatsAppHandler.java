/*
 * Handles the sign-up contact lookup. After the loading dialog is dismissed in either path, a
 * non-null body passing response.a() is decrypted and parsed, and only when Code is 200 is the
 * data object's number string stored in signUp.whatsappNumber. On a a generic error is shown.
 */
package app.handlers;

import com.pritador.project.os.Sign_Up;

import org.json.JSONObject;

import utils.AppUtils;
import wb.b_2;
import wb.d_2;
import wb.n_2;

public class SignUpWhatsAppHandler implements d_2<String> {
    public final Sign_Up signUp;
    public final AesCipher decryptor;

    public SignUpWhatsAppHandler(Sign_Up signUp, AesCipher decryptor) {
        this.signUp = signUp;
        this.decryptor = decryptor;
    }

    @Override
    public void b(b_2<String> call, n_2<String> response) {
        signUp.loadingDialog.dismiss();
        if (response.a() && response.b != null) {
            try {
                String decrypted = decryptor.decrypt(response.b).trim();
                JSONObject result = new JSONObject(decrypted);
                // getInt accepts both 200 and "200" but throws when Code is missing; that, like a
                // missing data object or key, lands in the catch and leaves whatsappNumber
                // unchanged.
                if (result.getInt("Code") == 200) {
                    JSONObject data = result.getJSONObject("data");
                    signUp.whatsappNumber = data.getString("whatsApp");
                }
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
