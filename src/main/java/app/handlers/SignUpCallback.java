/*
 * Handles the reply to a sign-up step. The constructor captures every form value. A decrypted
 * reply with status 0 triggers registerWithDeviceId with those same values, while any other status
 * shows the server's message. Each path that stops the flow re-enables signUpButton so the user
 * can submit again.
 */
package app.handlers;

import android.widget.Toast;

import com.pritador.project.os.Sign_Up;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

import org.json.JSONObject;

public class SignUpCallback implements ApiCallback<String> {
    public final Sign_Up signUp;
    public final AesCipher cipher;
    /**
     * These form values are kept only to be forwarded to registerWithDeviceId when the server
     * replies with status 0.
     */
    public final String username;
    public final String email;
    public final String mobile;
    public final String password;
    public final String referCode;
    public final String dateOfBirth;
    public final String gender;
    public final String state;
    public final String city;
    public final String pincode;

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        signUp.loadingDialog.hide();
        AppUtils.showNetworkError(signUp);
        signUp.signUpButton.setEnabled(true);
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        signUp.loadingDialog.hide();
        if (!response.isSuccessful()) {
            signUp.signUpButton.setEnabled(true);
            return;
        }
        String body = response.body;
        if (body == null) {
            signUp.signUpButton.setEnabled(true);
            return;
        }
        try {
            // Here the body is trimmed before decryption rather than after. The reply must be JSON
            // with an integer status; a missing field throws and lands in the catch below.
            JSONObject json = new JSONObject(cipher.decrypt(body.trim()));
            int status = json.getInt("status");
            if (status == 0) {
                Sign_Up.registerWithDeviceId(signUp, username, email, mobile, password, referCode,
                        dateOfBirth, gender, state, city, pincode);
            } else {
                signUp.loadingDialog.hide();
                Toast.makeText(signUp, json.getString("message"), Toast.LENGTH_LONG).show();
                signUp.signUpButton.setEnabled(true);
            }
        } catch (Exception e) {
            // Any decryption or JSON error re-enables the button, so the form is not left locked.
            signUp.signUpButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    public SignUpCallback(Sign_Up signUp, AesCipher cipher, String username, String email,
                          String mobile, String password, String referCode, String dateOfBirth,
                          String gender, String state, String city, String pincode) {
        this.signUp = signUp;
        this.cipher = cipher;
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.referCode = referCode;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.state = state;
        this.city = city;
        this.pincode = pincode;
    }
}
