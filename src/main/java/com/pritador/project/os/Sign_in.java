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

import ab.e0_2;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.SignInPasswordLimitCallback;
import app.helpers.ApiClientFactory;
import app.session.SessionManager;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import s.f_2;

import yb.k_2;

public class Sign_in extends f_2 {
    public LoadingDialog loadingDialog;
    public TextInputEditText emailField;
    public TextInputEditText passwordField;
    public String forceLogin="No";
    public ApiService api;

    @SuppressLint("HardwareIds")
    public final void login(String username,String password){
        try {
            loadingDialog.dialog.show();
            String macId = AppUtils.getMacId(this);
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SessionManager.getInstance(this);
            String firebaseToken = AppUtils.getPrefs(SessionManager.context).getString("sp_token",null);
            final AesCipher cipher = new AesCipher();
            try {

                if (AppUtils.isNotEmpty(username, password, macId, firebaseToken)) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username",cipher.encrypt(username).trim());
                    jsonObject.put("password",cipher.encrypt(password).trim());
                    jsonObject.put("version",cipher.encrypt("1.6").trim());
                    jsonObject.put("app",cipher.encrypt("YOUR_APP_ID").trim());
                    jsonObject.put("macid",cipher.encrypt(macId).trim());
                    jsonObject.put("status",cipher.encrypt(forceLogin).trim());
                    jsonObject.put("deviceid",cipher.encrypt(deviceId).trim());
                    jsonObject.put("firebase_token",cipher.encrypt(firebaseToken).trim());
                    api.login(jsonObject.toString())
                            .G(new LoginCallback(Sign_in.this, cipher, username, password));
                }
                else{
                    loadingDialog.dismissLoading();
                    Toast.makeText(Sign_in.this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
                }
            }catch (Exception ex){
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
        x().g();

        emailField= findViewById(R.id.sign_in_email_et);
        passwordField= findViewById(R.id.sign_in_password_et);
        loadingDialog=new LoadingDialog(this);

        {
            pb.a_2 loggerInterceptor=new pb.a_2();
            e0_2.a_2 builder= ApiClientFactory.createClientBuilder(loggerInterceptor,pb.a_2.a_3.NONE,loggerInterceptor);
            e0_2 client=new e0_2(builder);

            o_2 defaults=o_2.l;
            x_2 mode= x_2.DEFAULT;
            c_2 policy=c_2.IDENTITY;
            HashMap headers=new HashMap<>();
            ArrayList converters= ApiClientFactory.createList(new ArrayList<>(), new ArrayList<>());
            e_2 config=new e_2(defaults,policy,headers,false,false,false,true,false,true,false,mode,converters);
            wb.o_2.b_2 apiBuilder= ApiClientFactory.createBuilder("https://backend.example/");

            k_2 converterFactory=new k_2();
            xb.a_2 callAdapterFactory= ApiClientFactory.createCallAdapterFactory(apiBuilder.d,converterFactory,config);
            ApiService apiService= (ApiService) ApiClientFactory.createService(apiBuilder.d,callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        loadingDialog.dialog.show();
        api.withdrawalLimit().G(new SignInPasswordLimitCallback(this));
    }




    public void Login_sign_in(View view) {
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
                    Snackbar.j(view, toastMsg, Snackbar.LENGTH_LONG).k();
                }
            }else{
                toastMsg = "PLEASE CHECK INTERNET!";
                Snackbar.j(view, toastMsg, Snackbar.LENGTH_LONG).k();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void forget_password(View view) {
        startActivity(new Intent(Sign_in.this, ForgetPassword.class));
    }
    public void onBack(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    public void sign_up(View view) {
        startActivity(new Intent(this, Sign_Up.class));
        finish();
    }
}
