/*
 * Lets the user set a new password for an account id passed as intent extra "id". conform checks
 * network, length, match and the id in that order, and shows a Snackbar for the first check that
 * fails. If all pass it calls resetPassword, which encrypts dp_id and new_password as JSON, sends
 * them with the stored bearer token and passes the decrypted reply to handleResetResponse. A "200"
 * code shows a success toast, opens Sign_in and finishes; any other code toasts the server's
 * message.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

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

import app.network.ApiClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import utils.AppUtils;

import app.api.ApiService;

import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ResetPassword extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public ApiService apiService;

    public TextInputEditText newPasswordField, confirmPasswordField;
    public LoadingDialog loader;
    /**
     * The account id from the intent. It is sent as dp_id and must pass AppUtils.isValid before a
     * request is made.
     */
    public String resetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_password);
        getSupportActionBar().hide();

        loader = new LoadingDialog(this);

        Intent intent = getIntent();
        resetId = intent.getStringExtra("id");

        newPasswordField =findViewById(R.id.create_password_et_reset);
        confirmPasswordField =findViewById(R.id.conform_password_et_reset);

        // HTTP client, JSON converter and API service
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder serviceBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(serviceBuilder.converterFactories(), scalarsFactory, gson);
        // The service is rebuilt each time the activity is created, using the same base URL and
        // converter setup as the other screens.
        apiService = ApiClientFactory.createService(serviceBuilder.converterFactories(), converterFactory, serviceBuilder, client, ApiService.class);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage ( "Reset Password!......." );
        progressDialog.setProgressStyle ( ProgressDialog.STYLE_SPINNER );
    }

    /**
     * The checks stop at the first failure, so only one message is shown. Example: "abc12" (5
     * characters) gets the length message even when the confirmation differs. A successful call
     * returns before the Snackbar line.
     */
    public void conform(View view) {
        String newPassword = ApiClientFactory.textOf(newPasswordField);
        String confirmPassword = ApiClientFactory.textOf(confirmPasswordField);
        String msg = null;
        try {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                // length() counts Java chars, so 6 is the smallest length accepted; there is no
                // upper limit.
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
            // The duration 0 is Snackbar.LENGTH_LONG. msg is non-null here, because every branch
            // that reaches this line assigns it.
            Snackbar.make(view, msg, 0).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This repeats conform's network and id checks. If either fails it returns silently without
     * showing the dialog or any message. An exception thrown while building or sending the request
     * only closes the dialog, with no error shown.
     */
    public final void resetPassword(String reset_id, String new_password) {

        try {
            if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                if (AppUtils.isValid(reset_id)) {
                    loader.dialog.show();

                    AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("dp_id", reset_id);
                    jsonObject.put("new_password", new_password);

                    s1.PrefsStore prefs = AppUtils.getPrefs(this);
                    String bearer_token = prefs.getString("sp_bearer_token", null);

                    apiService.changePassword(
                            cipher.encrypt(jsonObject.toString()).trim(),
                            AppUtils.toBearer(bearer_token)
                    ).enqueue(new d_2<String>() {

                        @Override
                        public void b(wb.b_2<String> most, n_2<String> apiCall) {
                            try {
                                loader.dismissLoading();
                                String encryptedString = (String) apiCall.b;
                                // A reply where apiCall.a() is false or the body is null just
                                // closes the dialog; the user stays on this screen with no
                                // feedback.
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
     * Static, so it takes the activity explicitly and uses it for the toasts, for starting Sign_in
     * and for finishing itself.
     */
    public static void handleResetResponse(ResetPassword password, String jsonResponse) {
        try {
            JSONObject response = new JSONObject(jsonResponse);

            String code = response.optString("Code");

            // optString returns an empty string when Code is missing, so a reply without a code
            // falls into the message branch.
            if (code.equals("200")) {
                Toast.makeText(password, "Your password has successfully changed", Toast.LENGTH_SHORT).show();
                password.startActivity(new Intent(password, Sign_in.class));
                // Finishing after starting Sign_in takes this screen off the back stack, so Back
                // does not return to the reset form.
                password.finish();
            } else {
                // The server's message text is shown as it is; optString gives an empty string if
                // the key is absent.
                Toast.makeText(password, "" + response.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
