/*
 * Completes the referral check on the sign-up screen: closes the loading dialog, decrypts the body
 * and passes the trimmed text to Sign_Up.handleReferralResponse.
 */
package app.handlers;

import com.pritador.project.os.Sign_Up;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import utils.AppUtils;

public class SignUpCallback4 implements ApiCallback<String> {

    public final Sign_Up signUp;
    public final AesCipher decoder;

    public SignUpCallback4(Sign_Up activity, AesCipher decoder) {
        this.signUp = activity;
        this.decoder = decoder;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        signUp.loadingDialog.dismiss();
        // Every outcome except a normal return from handleReferralResponse re-enables the sign-up
        // button, whether a bad status, a null body, a thrown exception or a transport failure, so
        // the user can submit again; on success the button is left to the handler.
        if (response.isSuccessful() && response.body != null) {
            try {
                String jsonString = decoder.decrypt(response.body).trim();
                Sign_Up.handleReferralResponse(signUp, jsonString);
            } catch (Exception e) {
                signUp.signUpButton.setEnabled(true);
                e.printStackTrace();
            }
        } else {
            signUp.signUpButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        signUp.loadingDialog.dismiss();
        AppUtils.showErrorMessage(signUp);
        signUp.signUpButton.setEnabled(true);
    }
}
