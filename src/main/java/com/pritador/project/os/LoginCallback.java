/*
 * Handles the reply to the login request that Sign_in.login enqueues, decrypting the returned user
 * details with the same AesCipher instance that encrypted the request. A code "200" with message
 * "SUCCESS!" stores the decrypted profile and tokens in shared preferences, registers the user id
 * with CallManager and opens ActivityDashboard. A "400" already-logged-in reply shows a dialog
 * whose listener retries the login with forceLogin set, and an unverified-mobile "400" routes to
 * OtpVerfications. Any other reply is shown as a toast, and every exception in handling ends in
 * the generic server error.
 */
package com.pritador.project.os;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import s.AlertController;

import app.handlers.AesCipher;
import app.socket.CallManager;
import utils.AppUtils;

import com.pritador.project.os.pojo.LoginResponse;

import s.e_2;

import wb.b_2;
import wb.d_2;
import wb.n_2;

public class LoginCallback implements d_2<LoginResponse> {
    /**
     * Screen that started the request; its loading dialog, context and navigation serve every
     * outcome, and LoginDialogClickListener reads it back to retry.
     */
    public final Sign_in signIn;
    /**
     * Must be the instance used to encrypt the request, since every detail field in the reply is
     * decrypted with it.
     */
    public final AesCipher cipher;
    /**
     * Username and password as typed on the form, kept so a forced retry resends them unchanged;
     * the username is also stored as sp_empemail and is the fallback phone number for OTP
     * verification.
     */
    public final String username;
    public final String password;

    public LoginCallback(Sign_in signIn, AesCipher cipher,String username,String password) {
        this.signIn = signIn;
        this.cipher=cipher;
        this.username=username;
        this.password=password;
    }

    @Override
    public void b(b_2<LoginResponse> apiCall, n_2<LoginResponse> apiResponse) {
        try{
            // Dismissed first so the dialog closes on every reply, including when apiResponse.a()
            // is false or the body is null, where nothing else happens.
            signIn.loadingDialog.dismissLoading();
            if (apiResponse.a()){
                LoginResponse loginResponse=(LoginResponse) apiResponse.b;
                if (loginResponse!=null)
                {
                    // Code and message must both match exactly; a "200" with any other message is
                    // not caught by the "400" branches and falls through to the final toast. A
                    // null code or message throws into the catch.
                    if (loginResponse.getCode().equals("200") && loginResponse.getMessage().equals("SUCCESS!")) {
                        // Each detail field is decrypted and trimmed before anything is stored, so
                        // a failure in any one of them reaches the catch with preferences still
                        // untouched.
                        final String dp_id = cipher.decrypt(loginResponse.getDetail().getCwId()).trim();
                        final String userName = cipher.decrypt(loginResponse.getDetail().getName()).trim();
                        final String email = cipher.decrypt(loginResponse.getDetail().getEmail()).trim();
                        final String profilePhoto = cipher
                                .decrypt(loginResponse.getDetail().getProfilePhoto())
                                .trim();
                        final String mobileNo = cipher.decrypt(loginResponse.getDetail().getMobile())
                                .trim();
                        // This local shadows the password field, so sp_password below receives the
                        // decrypted server value, not the typed text.
                        final String password = cipher
                                .decrypt(loginResponse.getDetail().getPassword())
                                .trim();
                        final String userState = cipher.decrypt(loginResponse.getDetail().getState())
                                .trim();
                        final String empid = cipher.decrypt(loginResponse.getDetail().getEmpid())
                                .trim();
                        final String bearerToken = cipher.decrypt(loginResponse.getDetail().getToken())
                                .trim();
                        final String loginToken = cipher
                                .decrypt(loginResponse.getDetail().getLogintoken())
                                .trim();


                        SharedPreferences.Editor editor = AppUtils.getPrefs(
                                signIn)
                                .edit();
                        // The keys written here are read back by later screens in this document,
                        // such as sp_emp_id and sp_bearer_token in SportsBookActivity and
                        // WalletsReport.
                        editor.putString("sp_emp_id", dp_id);
                        editor.putString("sp_email", email);
                        editor.putBoolean("userlogin", true);
                        editor.putString("sp_emp_name", userName);
                        editor.putString("sp_emp_contact", mobileNo);
                        editor.putString("sp_emp_contact_status", "Active");
                        editor.putString("sp_password", password);
                        editor.putString("sp_user_pro", profilePhoto);
                        editor.putString("sp_empemail", username);
                        editor.putBoolean("show_banner", true);
                        editor.putString("sp_emp_state", userState);
                        editor.putString("sp_employee_id", empid);
                        editor.putString("sp_bearer_token", bearerToken);
                        editor.putString("sp_login_token", loginToken);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so the dashboard started below already sees these
                        // values.
                        editor.apply();
                        // the support-call manager of the signed-in user, as MyApplication sets it for a stored login
                        CallManager.setUserId(dp_id);

                        // The dashboard also gets id, name and mobile as extras; finish removes
                        // the sign-in screen so Back does not return to it.
                        Intent intent=new Intent(signIn, ActivityDashboard.class);
                        intent.putExtra("dp_id", dp_id);
                        intent.putExtra("name", userName);
                        intent.putExtra("mobile", mobileNo);

                        signIn.startActivity(intent);
                        signIn.finish();
                    }else if (loginResponse.getCode().equals("400") && loginResponse.getMessage().equals("You Already Login Into Another Device"))
                    {
                        // The listener holds this callback, so choosing it calls Sign_in.login
                        // again with the same credentials and forceLogin set to "Yes".
                        final e_2.a_2 mailBuilder = new e_2.a_2(signIn);
                        AlertController.b_2 params = mailBuilder.a;
                        params.g = "You logged in with another device. If you want to continue press Ok.";
                        params.e = "Logged in with another device";
                        params.h = "OK";
                        params.i = new LoginDialogClickListener(this);
                        params.l = "Cancel";
                        params.m = null;
                        final Dialog dialog = mailBuilder.a();
                        // Touching outside the dialog does not close it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }else if (loginResponse.getCode().equals("400") && loginResponse.getMessage().equals("Your Mobile Number Is Not Verified!")) {
                        Toast.makeText(signIn,loginResponse.getMessage(),Toast.LENGTH_LONG).show();
                        SharedPreferences pref=AppUtils.getPrefs(signIn);
                        // Prefers the contact number stored by an earlier successful login and
                        // falls back to the typed username when none is stored.
                        String number=pref.getString("sp_emp_contact",null);
                        if (number==null)
                            number=username;
                        Intent intent=new Intent(signIn, OtpVerfications.class);
                        intent.putExtra("phone",number);
                        intent.putExtra("from",1);
                        intent.putExtra("sendOtp",true);
                        signIn.startActivity(intent);
                    }else
                        Toast.makeText(signIn,loginResponse.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception er){
            // Reached by any exception above, such as a failed decrypt, a null code or message, or
            // a null detail object.
            signIn.loadingDialog.dismissLoading();
            er.printStackTrace();
            AppUtils.showServerError(signIn);
        }
    }

    @Override
    public void a(b_2<LoginResponse> apiCall, Throwable throwable) {
        // Receives a Throwable instead of a response; it only closes the dialog and shows the
        // generic server error.
        signIn.loadingDialog.dismissLoading();
        AppUtils.showServerError(signIn);
    }
}
