/*
 * Sign-in screen that collects credentials, builds an encrypted login request and hands the reply
 * to LoginCallback. onCreate builds the ApiService and at once requests withdrawalLimit, whose
 * reply goes to SignInPasswordLimitCallback. Login_sign_in checks connectivity and empty fields
 * before calling login. forceLogin is shared state: it starts as "No", LoginDialogClickListener
 * switches it to "Yes" before a retry, and it stays "Yes" for later attempts in the same activity
 * instance.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.SignInPasswordLimitCallback;
import app.network.ApiClientFactory;
import app.session.SessionManager;
import utils.AppUtils;

import org.json.JSONObject;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class Sign_in extends AppCompatActivity {
    public LoadingDialog loadingDialog;
    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    /**
     * Sent encrypted as the request's status field; only LoginDialogClickListener changes it.
     */
    public String forceLogin="No";
    /**
     * Built in onCreate, so login must not run before onCreate has finished.
     */
    public ApiService api;

    @SuppressLint("HardwareIds")
    public final void login(String username,String password){
        try {
            // Shown before any checks; each early exit below dismisses it, and once the request is
            // sent LoginCallback dismisses it when the reply arrives.
            loadingDialog.dialog.show();
            String macId = AppUtils.getMacId(this);
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SessionManager.getInstance(this);
            // The push token stored under sp_token; it must pass the isNotEmpty check together
            // with username, password and macId, or no request is sent and a generic toast
            // appears.
            String firebaseToken = AppUtils.getPrefs(SessionManager.context).getString("sp_token",null);
            // One cipher encrypts every field here and is handed to LoginCallback to decrypt the
            // reply.
            final AesCipher cipher = new AesCipher();
            try {

                if (AppUtils.isNotEmpty(username, password, macId, firebaseToken)) {

                    JSONObject jsonObject = new JSONObject();
                    // Each value is encrypted and trimmed separately; the JSON object itself is
                    // sent as a plain string.
                    jsonObject.put("username",cipher.encrypt(username).trim());
                    jsonObject.put("password",cipher.encrypt(password).trim());
                    jsonObject.put("version",cipher.encrypt("1.6").trim());
                    jsonObject.put("app",cipher.encrypt("YOUR_APP_ID").trim());
                    jsonObject.put("macid",cipher.encrypt(macId).trim());
                    jsonObject.put("status",cipher.encrypt(forceLogin).trim());
                    jsonObject.put("deviceid",cipher.encrypt(deviceId).trim());
                    jsonObject.put("firebase_token",cipher.encrypt(firebaseToken).trim());
                    api.login(jsonObject.toString())
                            .enqueue(new LoginCallback(Sign_in.this, cipher, username, password));
                }
                else{
                    loadingDialog.dismissLoading();
                    Toast.makeText(Sign_in.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
                // Any failure while building or sending the request only closes the dialog, with
                // no message to the user.
                loadingDialog.dismissLoading();
            }
        }catch (Exception er){
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        getSupportActionBar().hide();

        emailField= findViewById(R.id.sign_in_email_et);
        passwordField= findViewById(R.id.sign_in_password_et);
        loadingDialog=new LoadingDialog(this);

        {
            HttpLoggingInterceptor loggerInterceptor=new HttpLoggingInterceptor();
            // OkHttp client built through ApiClientFactory with logging level NONE; the same setup
            // is repeated in each activity below.
            OkHttpClient.Builder builder= ApiClientFactory.loggingClientBuilder(loggerInterceptor,HttpLoggingInterceptor.Level.NONE,loggerInterceptor);
            OkHttpClient client=builder.build();

            // Lenient Gson lets the converter accept loosely formed JSON.
            Gson config=new GsonBuilder().setLenient().create();
            Retrofit.Builder apiBuilder= ApiClientFactory.retrofitBuilder("https://backend.example/");

            ScalarsConverterFactory converterFactory=ScalarsConverterFactory.create();
            GsonConverterFactory callAdapterFactory= ApiClientFactory.gsonConverterFactory(apiBuilder.converterFactories(),converterFactory,config);
            ApiService apiService= ApiClientFactory.createService(apiBuilder.converterFactories(),callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        // Shown while the withdrawalLimit request runs; its reply goes to
        // SignInPasswordLimitCallback.
        loadingDialog.dialog.show();
        api.withdrawalLimit().enqueue(new SignInPasswordLimitCallback(this));
    }




    public void Login_sign_in(View view) {
        // Both fields are read before the connectivity check; without internet, or with an empty
        // field, a snackbar is shown and no request is made.
        String username= ApiClientFactory.getText(emailField);
        String password= ApiClientFactory.getText(passwordField);
        try {
            String toastMsg = "";
            if(AppUtils.isInternetAvailable(getApplicationContext())){
                if(AppUtils.isNotEmpty(username, password)){
                    //passing to request
                    login(username, password);
                }else{
                    toastMsg = "FIELDS CAN'T BE EMPTY!!";
                    Snackbar.make(view, toastMsg, Snackbar.LENGTH_LONG).show();
                }
            }else{
                toastMsg = "PLEASE CHECK INTERNET!";
                Snackbar.make(view, toastMsg, Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void forget_password(View view) {
        startActivity(new Intent(Sign_in.this, ForgetPassword.class));
    }
    public void onBack(View view) {
        // Back opens MainActivity and finishes this screen instead of returning through the back
        // stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    public void sign_up(View view) {
        startActivity(new Intent(this, Sign_Up.class));
        finish();
    }
}
