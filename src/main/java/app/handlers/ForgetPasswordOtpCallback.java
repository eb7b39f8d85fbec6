/*
 * Handles the forgot-password request reply. The progress dialog is dismissed, and on a successful
 * response the stored "sp_emp_id" is removed from preferences before moving on. If the OTP given
 * to the constructor passes AppUtils.isValid, the OtpVerfications screen starts with the entered
 * contact, the OTP, a "from" value of 2 and the id, and this screen finishes. Otherwise a short
 * toast appears. A network failure shows the shared error message.
 */
package app.handlers;

import android.content.Intent;
import android.widget.Toast;

import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;
import s1.PrefsStore;
import utils.AppUtils;

import com.pritador.project.os.ForgetPassword;
import com.pritador.project.os.OtpVerfications;

public class ForgetPasswordOtpCallback implements ApiCallback<String> {
    public final ForgetPassword forgetPassword;
    /**
     * The OTP is captured when the request is made; this callback never reads the response body.
     */
    public final String otp;
    public final String id;

    public ForgetPasswordOtpCallback(ForgetPassword forgetPassword, String otp, String id) {
        this.forgetPassword = forgetPassword;
        this.otp = otp;
        this.id = id;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        forgetPassword.progressDialog.dismiss();
        if (response.isSuccessful() && response.body != null) //If the response of the server is success
        {
            try {
                PrefsStore prefs = AppUtils.getPrefs(forgetPassword);
                // The cast relies on PrefsStore.edit() returning its own PreferencesEditor.
                PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) prefs.edit();
                editor.remove("sp_emp_id");
                editor.apply();
                if (AppUtils.isValid(otp))
                {
                    Intent intent = new Intent(forgetPassword, OtpVerfications.class);
                    intent.putExtra("phone", forgetPassword.emailEditText.getText().toString().trim());
                    intent.putExtra("otp", otp);
                    intent.putExtra("app", "demoapp");
                    intent.putExtra("from", 2);
                    intent.putExtra("id", id);
                    forgetPassword.startActivity(intent);
                    // Finishing this screen removes it from the back stack, so Back from
                    // verification does not return here.
                    forgetPassword.finish();
                } else {
                    Toast.makeText(forgetPassword, "Some", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        forgetPassword.progressDialog.dismiss();
        AppUtils.showError(forgetPassword);
    }
}
