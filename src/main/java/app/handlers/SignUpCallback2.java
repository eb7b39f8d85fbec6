/*
 * Handles the reply to a sign-up check for Sign_Up and, when the server allows it, starts the
 * actual submission. The ten arg values are held only so they can be passed unchanged, in order,
 * to submitSignUp. The loading dialog is hidden when the reply arrives. The sign-up button is
 * re-enabled on every path that does not go on to submission, so the user can retry.
 */
package app.handlers;

import android.widget.Toast;

import com.pritador.project.os.Sign_Up;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppUtils;

public class SignUpCallback2 implements Callback<String> {
    public final Sign_Up signUp;
    public final AesCipher responseDecoder;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;
    public final String arg5;
    public final String arg6;
    public final String arg7;
    public final String arg8;
    public final String arg9;
    public final String arg10;

    public SignUpCallback2(Sign_Up signUp, AesCipher responseDecoder, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10) {
        this.signUp = signUp;
        this.responseDecoder = responseDecoder;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
        this.arg10 = arg10;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        this.signUp.loadingDialog.hide();

        if (response.isSuccessful() && response.body() != null) {
            try {
                String rsp = responseDecoder.decrypt(response.body()).trim();
                JSONObject data = new JSONObject(rsp);

                // A status of 0 leads to submitSignUp with the same ten values, and the return
                // skips re-enabling the button, so it stays disabled while the next request runs.
                // Any other status shows the server's message as a long toast.
                if (data.getInt("status") == 0) {
                    this.signUp.submitSignUp(this.arg1, this.arg2, this.arg3, this.arg4, this.arg5, this.arg6, this.arg7, this.arg8, this.arg9, this.arg10);
                    return;
                }

                this.signUp.loadingDialog.hide();
                Toast.makeText(this.signUp, data.getString("message"), Toast.LENGTH_LONG).show();
                this.signUp.signUpButton.setEnabled(true);
            } catch (Exception e) {
                // Decryption errors, JSON errors and missing-key errors also re-enable the button,
                // so the form is not left unusable.
                this.signUp.signUpButton.setEnabled(true);
                e.printStackTrace();
            }
        } else {
            this.signUp.signUpButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        this.signUp.loadingDialog.hide();
        AppUtils.showNetworkError(this.signUp);
        this.signUp.signUpButton.setEnabled(true);
    }
}
