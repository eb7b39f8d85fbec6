/*
 * Runs the forgot-password screen: send checks the typed mobile number, requestOtp posts it
 * AES-encrypted through the ApiService built in onCreate, and the decrypted reply goes to
 * handleOtpResponse. On a "200" code, that reply's "opt" and "dp_id" values feed submitOtpRequest,
 * which sends an encrypted dp_id with the stored bearer token and leaves the result to
 * ForgetPasswordOtpCallback. The progressDialog is shown before each request and dismissed in
 * requestOtp's callbacks or whenever building a request throws. onCreate must run first, because
 * both requests read the api field it sets.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.ForgetPasswordOtpCallback;
import app.handlers.LoadingDialog;

import app.network.ApiClientFactory;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;

import utils.AppUtils;

import wb.b_2;
import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.regex.Pattern;

import org.json.JSONObject;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ForgetPassword extends AppCompatActivity {


    /**
     * Shared loading overlay; its dialog is shown directly before requests and hidden through
     * dismissLoading.
     */
    public LoadingDialog progressDialog;
    public TextInputEditText emailEditText;

    /**
     * Set once in onCreate and used by both request methods; calling send before onCreate would
     * reach a null api.
     */
    public ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_forget_password);
        getSupportActionBar().hide();

        emailEditText = findViewById(R.id.email_forgot_et);
        progressDialog = new LoadingDialog(this);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder newBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient userAgent = newBuilder.build();

        // Lenient Gson tolerates loosely formed JSON. The scalars converter is paired with it
        // because the calls made here send and receive plain encrypted strings.
        Gson clientConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");

        ScalarsConverterFactory apiConverterFactory = ScalarsConverterFactory.create();

        GsonConverterFactory callAdapterFactory = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), apiConverterFactory, clientConfig);

        api = ApiClientFactory.createService(apiClientBuilder.converterFactories(), callAdapterFactory, apiClientBuilder, userAgent, ApiService.class);


    }

    /**
     * Validates before any network work: empty input and input that fails the pattern each only
     * show a toast, so no dialog appears and no request is sent.
     */
    public void send(View view) {

        String eMobile = ApiClientFactory.getText(emailEditText);


        if (AppUtils.isNotEmpty(eMobile)) {

            // Indian mobile number, optionally prefixed with +91, 091 or 0
            String check1 = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6789]\\d{9}$";

            Pattern compile = Pattern.compile(check1, Pattern.CASE_INSENSITIVE);

            // Examples: "9876543210" matches, because the first digit is in 6 to 9 and nine digits
            // follow; "+91-9876543210" matches through the prefix group; "5876543210" fails on its
            // first digit.
            if (compile.matcher(eMobile).matches()) {

                progressDialog.dialog.show();

                // Anything requestOtp throws is swallowed here; requestOtp already dismisses the
                // dialog when its own request building fails.
                try {

                    requestOtp(eMobile);

                } catch (Exception ignored) {

                }

            } else {
                Toast.makeText(this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "Fields Should Not be Empty!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a JSON body with the number and a fixed app value, encrypts it, and enqueues
     * forgetPassword. The same AesCipher instance is captured by the anonymous callback and
     * decrypts the reply.
     */
    public final void requestOtp(String eMobile) {


        try {

            progressDialog.dialog.show();

            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();


            requestBody.put("mobile", eMobile);
            requestBody.put("app", "sampleapp");

            String encode = cipher.encrypt(requestBody.toString());

            api.forgetPassword(encode.trim()).enqueue(new d_2<String>() {
                // The override given a Throwable hides the dialog and shows AppUtils' generic
                // error, so the user is never left with a spinner.
                @Override
                public void a(b_2<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showError(ForgetPassword.this);
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {


                    try {

                        // Dismissed before any checks, so the dialog closes for every reply. If
                        // response.a() is false or the body b is null, nothing more happens and
                        // the user sees no message.
                        progressDialog.dismissLoading();

                        if (response.a()) {

                            String body = response.b;

                            if (body != null) {

                                try {
                                    // A decryption or parsing failure is only printed; the dialog
                                    // is already closed at this point.
                                    String decode = cipher.decrypt(body);

                                    handleOtpResponse(ForgetPassword.this, decode.trim());
                                } catch (Exception error) {
                                    error.printStackTrace();
                                }


                            }

                        }

                    } catch (Exception error) {
                        error.printStackTrace();
                    }

                }
            });


        } catch (Exception ignored) {
            progressDialog.dismissLoading();
        }

    }


    /**
     * Static so the callback can pass the activity in explicitly. The reply must be a JSON object;
     * if it is not, the exception is only printed.
     */
    public static void handleOtpResponse(ForgetPassword activity, String response) {

        try {


            JSONObject jsonObject = new JSONObject(response);

            String website = jsonObject.optString("Code");

            if (website.equals("200")) {

                // A "200" code chains straight into the second request. getString throws when
                // "dp_id" is absent, and that lands in the catch below. A missing "opt" is passed
                // on instead of failing, because optString is used.
                activity.submitOtpRequest(jsonObject.optString("opt"), jsonObject.getString("dp_id"));

            } else {

                // Any other code, including a missing one, shows the server's "message" as a
                // toast.
                Toast.makeText(activity, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second step of the flow: reads the bearer token from prefs and sends only the encrypted
     * dp_id. The otp and dpId go to ForgetPasswordOtpCallback, which handles the reply.
     */
    public final void submitOtpRequest(String otp, String dpId) {


        try {

            progressDialog.dialog.show();

            AesCipher cipher = new AesCipher();

            s1.PrefsStore prefs = AppUtils.getPrefs(this);

            // The token is null if it was never stored, and it is passed to bearerHeader as it is.
            String bToken = prefs.getString("sp_bearer_token", null);

            JSONObject requestBody = new JSONObject();


            requestBody.put("dp_id", dpId);

            String encode = cipher.encrypt(requestBody.toString());

            // No dismissal happens here on success; the dialog shown above stays up until the
            // callback handles the reply.
            api.logOut(encode.trim(), AppUtils.bearerHeader(bToken)).enqueue(new ForgetPasswordOtpCallback(this, otp, dpId));


        } catch (Exception ignored) {
            progressDialog.dismissLoading();
        }

    }


}
