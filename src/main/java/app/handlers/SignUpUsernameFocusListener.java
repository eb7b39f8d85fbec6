/*
 * Checks a typed username with the server when the username field loses focus. A non-empty name is
 * wrapped as a JSON object under username, encrypted and sent through apiService.checkUserName.
 * The reply goes to SignUpCallback3 along with the same cipher.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Sign_Up;
import wb.ApiCall;

import org.json.JSONObject;

public class SignUpUsernameFocusListener implements View.OnFocusChangeListener {
    public final Sign_Up signUp;

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing; only leaving the field starts a check, and an empty name is
        // skipped.
        if (hasFocus) return;
        Sign_Up current = signUp;
        String username = current.getUsername();
        if (username.isEmpty()) return;

        Sign_Up act = signUp;
        try {
            act.loadingDialog.dialog.show();
            JSONObject json = new JSONObject();
            json.put("username", act.getUsername());
            AesCipher cipher = new AesCipher();
            String encrypted = cipher.encrypt(json.toString()).trim();
            retrofit2.Call<String> call = act.apiService.checkUserName(encrypted);
            call.enqueue(new SignUpCallback3(act, cipher));
        } catch (Exception e) {
            // If building or encrypting the request throws, the dialog shown above is hidden
            // again.
            act.loadingDialog.hide();
        }
    }

    public SignUpUsernameFocusListener(Sign_Up signUp) {
        this.signUp = signUp;
    }
}
