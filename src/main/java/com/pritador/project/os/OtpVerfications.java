/*
 * Runs a four-digit phone code check screen. The code can come from an SMS through the reader
 * library, from the OtpInputListener callback, or from typing into four one-digit boxes, and
 * send() joins the boxes and calls verifyOtp. Each request body is a JSON object encrypted with
 * AesCipher and sent through the Retrofit ApiService built in onCreate; the verify reply is
 * decrypted back to JSON. A verified code marks the contact as Active in shared preferences, then
 * routeAfterVerify picks the next screen from fromScreen. progressDialog1 is shown before each
 * request and is closed by the resend and verify callbacks and by the catch blocks.
 */
package com.pritador.project.os;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiService;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.OtpCountdownTimer;
import app.handlers.OtpVerificationCallback;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import swarajsaaj.smscodereader.interfaces.OTPListener;

import swarajsaaj.smscodereader.receivers.OtpReader;

import app.network.ApiClientFactory;
import utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OtpVerfications extends AppCompatActivity implements OTPListener, OTPEditText.OtpInputListener {

    public LoadingDialog progressDialog1;
    /**
     * Four one-character boxes, one per digit; send() joins their text in this order.
     */
    public EditText otp_one, otp_two, otp_three, otp_four;
    /**
     * Phone number from the "phone" intent extra, used by both resend and verify.
     */
    public String getPhone;
    public TextView lblResend, lblTimer;
    public Button buttonSubmit;
    /**
     * Set from the "from" extra; 1 and 2 choose a route in routeAfterVerify, and any other value,
     * including the default 0, ends in an error toast.
     */
    public int fromScreen = 0;
    /**
     * Assigned in onCreate, so resendOtp and verifyOtp only work once that has run.
     */
    public ApiService apiService;

    /**
     * Sends the app tag and number as one encrypted JSON string to the resend endpoint; the reply
     * body is never read, so success only closes the dialog and a network failure shows the shared
     * error.
     */
    public final void resendOtp(String number) {
        // The constant app tag goes through the same emptiness check as the number, so the request
        // runs only when AppUtils.isNotEmpty accepts both.
        if (AppUtils.isNotEmpty("demoapp", number)) {
            try {
                progressDialog1.dialog.show();
                AesCipher aesCipher = new AesCipher();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("app", "demoapp");
                jsonObj.put("mobile", number);
                // trim() strips whitespace around the cipher output before it becomes the request
                // argument.
                apiService.resendOTP(aesCipher.encrypt(jsonObj.toString()).trim())
                        .enqueue(new Callback<ResendCode>() {
                            @Override
                            public void onFailure(Call<ResendCode> call, Throwable t) {
                                progressDialog1.dismissLoading();
                                AppUtils.showError(OtpVerfications.this);
                            }

                            @Override
                            public void onResponse(Call<ResendCode> call, Response<ResendCode> response) {
                                progressDialog1.dismissLoading();
                            }
                        });
            } catch (Exception e) {
                // A JSON or encryption error before enqueue lands here, so the dialog shown above
                // is closed rather than left up.
                progressDialog1.dismissLoading();
            }

        }
    }

    /**
     * Posts the encrypted mobile, otp and app fields and expects a String body that is itself
     * encrypted JSON holding a message and a Code.
     */
    public final void verifyOtp(String otp, String number) {
        if (AppUtils.isNotEmpty(otp, number)) {
            try {
                progressDialog1.dialog.show();
                AesCipher aesCipher = new AesCipher();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("mobile", number);
                jsonObj.put("otp", otp);
                jsonObj.put("app", "demoapp");
                apiService.otpVerification(aesCipher.encrypt(jsonObj.toString()).trim())
                        .enqueue(new Callback<String>() {

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                progressDialog1.dismissLoading();
                                AppUtils.showError(OtpVerfications.this);
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                progressDialog1.dismissLoading();
                                // A non-2xx reply or a null body ends with only the dialog closed
                                // and no message to the user.
                                if (response.isSuccessful()) {
                                    final String responses = response.body();
                                    if (responses != null) {
                                        try {
                                            // The AesCipher that encrypted the request also
                                            // decrypts the reply; a decrypt or parse failure drops
                                            // to the catch below and is only logged.
                                            JSONObject jsObj = new JSONObject(aesCipher.decrypt(responses).trim());
                                            // The server's message is shown whatever the code, so
                                            // a rejected code still shows the server's text.
                                            Toast.makeText(OtpVerfications.this, jsObj.getString("message"), Toast.LENGTH_SHORT).show();
                                            // Only Code 200 counts as verified; a reply with Code
                                            // 400, for example, shows its message and leaves the
                                            // user on this screen.
                                            if (jsObj.getInt("Code") == 200) {

                                                SharedPreferences.Editor preferencesEditor = AppUtils.getPrefs(OtpVerfications.this).edit();
                                                // The contact is recorded as verified before the
                                                // screen is left.
                                                preferencesEditor.putString("sp_emp_contact_status", "Active");
                                                preferencesEditor.apply();

                                                routeAfterVerify(OtpVerfications.this);

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                progressDialog1.dismissLoading();
            }

        }
    }

    @Override
    public void otpReceived(String sms) {
        // Because of the empty alternative a match can start anywhere, so find() returns the first
        // run of four digits: for "Code 4821 valid" group(0) is "4821", and a longer run such as
        // 482193 gives its first four digits, 4821.
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(sms);
        String otp = null;
        if (matcher.find())
            otp = matcher.group(0);
        // The digits are split out only if AppUtils.isNotEmpty accepts the extracted code.
        if (!AppUtils.isNotEmpty(otp))
            return;
        // The \d{4} match gives exactly four characters, so indexes 0 to 3 are in range.
        otp_one.setText(String.valueOf(otp.charAt(0)));
        otp_two.setText(String.valueOf(otp.charAt(1)));
        otp_three.setText(String.valueOf(otp.charAt(2)));
        otp_four.setText(String.valueOf(otp.charAt(3)));
        // Puts the cursor after the last digit, then simulates a tap on submit so the submit
        // button's click handler runs with the filled code.
        otp_four.setSelection(otp_four.length());
        buttonSubmit.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verfications);
        // Registers this activity as the reader's OTPListener with a fixed sender filter string;
        // this registration is what lets otpReceived be called.
        OtpReader.bind(this, "HCONSL");
        getSupportActionBar().hide();
        // Init UI
        lblResend = findViewById(R.id.lblResend);
        lblTimer = findViewById(R.id.lblTimer);
        buttonSubmit = findViewById(R.id.submitOtp);
        // Resend starts disabled while the countdown runs; 120000 ms in 1000 ms steps is 120 ticks
        // over two minutes.
        lblResend.setEnabled(false);
        new OtpCountdownTimer(this, 120000, 1000).start();
        getPhone = getIntent().getStringExtra("phone");
        fromScreen = getIntent().getIntExtra("from", 0);
        String app_id = getIntent().getStringExtra("app");
        String id = getIntent().getStringExtra("id");
        // When true, the screen asks for a fresh code itself once the API client below exists.
        boolean isSend = getIntent().getBooleanExtra("sendOtp", false);
        progressDialog1 = new LoadingDialog(OtpVerfications.this);
        otp_one = findViewById(R.id.otp_one);
        otp_two = findViewById(R.id.otp_two);
        otp_three = findViewById(R.id.otp_three);
        otp_four = findViewById(R.id.otp_four);
        TextView text_phone = findViewById(R.id.text_phone);

        // Retrofit client for the backend API
        HttpLoggingInterceptor logging=new HttpLoggingInterceptor();
        // Level NONE logs nothing, so no bearer token or payload reaches the device log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = ApiClientFactory.newClientBuilder().addInterceptor(logging).build();
        // Lenient Gson accepts slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        // Scalars is registered before Gson, and Retrofit uses the first converter that accepts a
        // type, so String-typed calls such as otpVerification get the raw body to decrypt rather
        // than a Gson parse.
        apiService = ApiClientFactory.retrofitBuilder("https://admin.demoapp.example/")
                .baseUrl("https://admin.demoapp.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(ApiService.class);

        // Must come after the apiService assignment above, because resendOtp enqueues on it.
        if (isSend) {
            resendOtp(getPhone);
        }


        try {
            SharedPreferences preferences = AppUtils.getPrefs(this);
            String id1 = preferences.getString("sp_emp_id", "");
            String holderName = preferences.getString("sp_account_holder_name", "");
            String accountNumber = preferences.getString("sp_account_number", "");
            String ifscCode = preferences.getString("sp_ifsc_code", "");
            String bankName = preferences.getString("sp_bank_name", "");
            // Bank details are sent only when all five saved values pass the emptiness check;
            // otherwise no dialog or request happens.
            if ((AppUtils.isNotEmpty(id1, holderName, accountNumber, ifscCode, bankName))) {
                progressDialog1.dialog.show();
                // The saved token goes through AppUtils.bearer and is passed with the encrypted
                // body; OtpVerificationCallback receives the reply.
                String jwt = preferences.getString("sp_bearer_token", null);
                AesCipher aesCipher = new AesCipher();
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("dp_id", id1);
                jsonObj.put("account_holder_name", holderName);
                jsonObj.put("account_number", accountNumber);
                jsonObj.put("ifsc_code", ifscCode);
                jsonObj.put("bank_name", bankName);
                apiService.updateBankDetails(aesCipher.encrypt(jsonObj.toString()).trim(), AppUtils.bearer(jwt))
                        .enqueue(new OtpVerificationCallback(OtpVerfications.this));
            }
        } catch (Exception e) {
            progressDialog1.dismissLoading();
        }
        //End API Call


        otp_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // When the first box holds one character, focus moves to the next box. The same
                // pattern chains box two to three and box three to four, and box four has no
                // watcher, so focus stays there.
                if (otp_one.getText().toString().length() == 1) {
                    otp_two.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        otp_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (otp_two.getText().toString().length() == 1) {
                    otp_three.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        otp_three.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (otp_three.getText().toString().length() == 1) {
                    otp_four.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Joins the four trimmed boxes in order (boxes 4, 8, 2, 1 give "4821") and passes the result
     * with the phone to verifyOtp; with no network, or when the emptiness check fails, a Snackbar
     * is shown instead.
     */
    public void send(View v) {

        if (AppUtils.isNetworkAvailable(getApplicationContext())) {

            String otp = otp_one.getText().toString().trim() + otp_two.getText().toString().trim() + otp_three.getText().toString().trim() + otp_four.getText().toString().trim();

            if (AppUtils.isNotEmpty(otp, getPhone)) {
                try {
                    // This is the same dialog that verifyOtp shows and that its callbacks dismiss.
                    progressDialog1.dialog.show();
                    verifyOtp(otp, getPhone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Snackbar.make(v, "Please enter otp", Snackbar.LENGTH_LONG).show();

            }
        } else {
            Snackbar.make(v, "Please Check internet connection!", Snackbar.LENGTH_LONG).show();

        }
    }

    @Override
    public void onOtpEntered(String otp) {
        // Only a non-null code of exactly four characters is spread over the boxes; unlike
        // otpReceived, this path does not press submit.
        if (otp != null && otp.length() == 4) {
            otp_one.setText(String.valueOf(otp.charAt(0)));
            otp_two.setText(String.valueOf(otp.charAt(1)));
            otp_three.setText(String.valueOf(otp.charAt(2)));
            otp_four.setText(String.valueOf(otp.charAt(3)));
            otp_four.setSelection(otp_four.length());
        }

    }

    /**
     * Needs a known phone number and a network; if either is missing, the tap does nothing.
     */
    public void resend_coded(View v) {
        if (AppUtils.isNotEmpty(getPhone) && AppUtils.isNetworkAvailable(getApplicationContext())) {

            try {
                resendOtp(getPhone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so it takes everything it needs from the passed activity: its fromScreen and its
     * intent.
     */
    public static void routeAfterVerify(OtpVerfications otpVerfications) {
        switch (otpVerfications.fromScreen) {
            case 1: {
                SharedPreferences.Editor preferencesEditor = AppUtils.getPrefs(otpVerfications).edit();
                preferencesEditor.remove("sp_emp_id");
                preferencesEditor.apply();
                // The saved employee id is removed first; CLEAR_TOP closes any activities above an
                // existing sign-in instance in the task, and this screen also finishes itself.
                Intent signIn = new Intent(otpVerfications, Sign_in.class);
                signIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                otpVerfications.startActivity(signIn);
                otpVerfications.finish();
            }
            break;
            case 2: {
                // The user id must come in this screen's own "id" extra; without it a toast is
                // shown and the activity stays open.
                String userId = otpVerfications.getIntent().getStringExtra("id");
                System.out.println("id" + userId);
                if (!AppUtils.isNotEmpty(userId)) {
                    Toast.makeText(otpVerfications, "SomeThing Went Wrong!", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent resetPassword = new Intent(otpVerfications, ResetPassword.class);
                resetPassword.putExtra("id", userId);
                otpVerfications.startActivity(resetPassword);
                otpVerfications.finish();
            }
            break;
            default:
                // Reached for fromScreen 0, which is the value when no "from" extra was sent, and
                // for any value other than 1 and 2.
                Toast.makeText(otpVerfications, "Error!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
