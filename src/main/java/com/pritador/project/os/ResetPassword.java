package com.pritador.project.os;

import ab.e0_2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import n2.ApiClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import s.f_2;

import v9.AppUtils;

import app.api.ApiService;

import wb.d_2;
import wb.n_2;

import yb.k_2;

/**
 * Sets a new password for the account whose id arrives in the "id" extra. On success it moves to
 * Sign_in.
 */
public class ResetPassword extends f_2 {
    public ProgressDialog progressDialog;

    public ApiService apiService;

    public TextInputEditText newPasswordField, confirmPasswordField;
    public LoadingDialog loader;
    public String resetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        x().g();

        loader = new LoadingDialog(this);

        Intent intent = getIntent();
        // This is null when the extra is missing, so conform then stops at its id check.
        resetId = intent.getStringExtra("id");

        newPasswordField =findViewById(R.id.create_password_et_reset);
        confirmPasswordField =findViewById(R.id.conform_password_et_reset);

        // HTTP client, JSON converter and API service
        pb.a_2 loggingInterceptor = new pb.a_2();
        e0_2.a_2 clientBuilder = ApiClientFactory.koClientConfig(loggingInterceptor, pb.a_2.a_3.NONE, loggingInterceptor);
        e0_2 client = new e0_2(clientBuilder);
        o_2 excluder = o_2.l;
        x_2 longPolicy = x_2.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap map = new HashMap<>();
        ArrayList factories = ApiClientFactory.joinLists(new ArrayList<>(), new ArrayList<>());
        e_2 gson = new e_2(excluder, namingPolicy, map, false, false, false, true, false, true, false, longPolicy, factories);
        wb.o_2.b_2 serviceBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        k_2 scalarsFactory = new k_2();
        xb.a_2 converterFactory = ApiClientFactory.converterFactory(serviceBuilder.d, scalarsFactory, gson);
        apiService = (ApiService) ApiClientFactory.createService(serviceBuilder.d, converterFactory, serviceBuilder, client, ApiService.class);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage ( "Reset Password!......." );
        progressDialog.setProgressStyle ( ProgressDialog.STYLE_SPINNER );
    }

    /**
     * Checks run in this order: network, length, match, id. The first check that fails picks the
     * snackbar message. A passing request returns early so no snackbar appears. Duration 0 is
     * Snackbar.LENGTH_LONG.
     */
    public void conform(View view) {
        String newPassword = ApiClientFactory.textOf(newPasswordField);
        String confirmPassword = ApiClientFactory.textOf(confirmPasswordField);
        String msg = null;
        try {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                // Length counts characters: "abc123" passes, "abc12" gets the length message.
                if (newPassword.length()>=6) {
                    if (newPassword.equals(confirmPassword)) {
                        if (AppUtils.isValid(resetId)) {
                            resetPassword(resetId, newPassword);
                            return;
                        } else {
                            msg = "Something went Wrong!";
                        }
                    } else {
                        msg = "MisMatch Password!";
                    }
                } else {
                    msg = "Password Length Is Minimum 6 Character";
                }

            } else {
                msg = "Please Check Network!";
            }
            Snackbar.make(view, msg, 0).k();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks network and id again. If either fails it returns silently, without showing the loader
     * or any message.
     */
    public final void resetPassword(String reset_id, String new_password) {

        try {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                if (AppUtils.isValid(reset_id)) {
                    loader.dialog.show();

                    AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();

                    // The reset id is sent under the key dp_id.
                    jsonObject.put("dp_id", reset_id);
                    jsonObject.put("new_password", new_password);

                    s1.a_2 prefs = (s1.a_2) AppUtils.getPrefs(this);
                    String bearer_token = prefs.getString("sp_bearer_token", null);

                    apiService.resetPassword(
                            cipher.encrypt(jsonObject.toString()).trim(),
                            AppUtils.toBearer(bearer_token)
                    ).G(new d_2<String>() {

                        @Override
                        public void b(wb.b_2<String> most, n_2<String> apiCall) {
                            try {
                                loader.dismissLoading();
                                String encryptedString = (String) apiCall.b;
                                // A non-success response or an empty body only closes the loader,
                                // with no message to the user.
                                if (apiCall.a() && encryptedString != null) {
                                    try {
                                        String decryptedString = cipher.decrypt(encryptedString).trim();

                                        handleResetResponse(ResetPassword.this, decryptedString);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void a(wb.b_2<String> most, Throwable error) {
                            loader.dismissLoading();
                            AppUtils.showError(ResetPassword.this);
                        }
                    });
                }
            }
        } catch (Exception e){
            loader.dismissLoading();
        }
    }

    /**
     * Code "200" opens Sign_in and finishes this screen, so Back does not return to the reset
     * form. Any other code shows the server's message, or an empty toast when "message" is absent.
     */
    public static void handleResetResponse(ResetPassword password, String jsonResponse) {
        try {
            JSONObject response = new JSONObject(jsonResponse);

            String code = response.optString("Code");

            if (code.equals("200")) {
                Toast.makeText(password, "Your password has successfully changed", Toast.LENGTH_SHORT).show();
                password.startActivity(new Intent(password, Sign_in.class));
                password.finish();
            } else {
                Toast.makeText(password, "" + response.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
