package com.pritador.project.os;

import ab.e0_2;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.ForgetPasswordOtpCallback;
import app.handlers.LoadingDialog;

import network.ApiClientFactory;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import s.f_2;

import app.api.ApiService;

import utils.AppUtils;

import wb.b_2;
import wb.d_2;
import wb.n_2;

import yb.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForgetPassword extends f_2 {


    public LoadingDialog progressDialog;
    public TextInputEditText emailEditText;

    public ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_forget_password);
        x().g();

        emailEditText = findViewById(R.id.email_forgot_et);
        progressDialog = new LoadingDialog(this);

        pb.a_2 logging = new pb.a_2();
        e0_2.a_2 newBuilder = ApiClientFactory.newBuilderClient(logging, pb.a_2.a_3.BODY, logging);
        e0_2 userAgent = new e0_2(newBuilder);

        o_2 settings = o_2.l;
        x_2 cookieMode = x_2.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap headers = new HashMap<>();
        ArrayList plugins = ApiClientFactory.buildList(new ArrayList<>(), new ArrayList<>());

        e_2 clientConfig = new e_2(settings, namingPolicy, headers, false, false, false, true, false, true, false, cookieMode, plugins);
        wb.o_2.b_2 apiClientBuilder = ApiClientFactory.newApiClientBuilder("https://admin.example/");

        k_2 apiConverterFactory = new k_2();

        xb.a_2 callAdapterFactory = ApiClientFactory.callAdapterFactory(apiClientBuilder.d, apiConverterFactory, clientConfig);

        api = (ApiService) ApiClientFactory.createService(apiClientBuilder.d, callAdapterFactory, apiClientBuilder, userAgent, ApiService.class);


    }

    public void send(View view) {

        String eMobile = ApiClientFactory.getText(emailEditText);


        if (AppUtils.isNotEmpty(eMobile)) {

            // Indian mobile number, optionally prefixed with +91, 091 or 0
            String check1 = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6789]\\d{9}$";

            Pattern compile = Pattern.compile(check1, Pattern.CASE_INSENSITIVE);

            if (compile.matcher(eMobile).matches()) {

                progressDialog.dialog.show();

                try {

                    requestOtp(eMobile);

                } catch (Exception ignored) {

                }

            }

        } else {
            Toast.makeText(this, "Fields Should Not be Empty!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void requestOtp(String eMobile) {


        try {

            progressDialog.dialog.show();

            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();


            requestBody.put("mobile", eMobile);
            requestBody.put("app", "sampleapp");

            String encode = cipher.encrypt(requestBody.toString());

            api.forgetPassword(encode.trim()).G(new d_2<String>() {
                @Override
                public void a(b_2<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showError(ForgetPassword.this);
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {


                    try {

                        progressDialog.dismissLoading();

                        if (response.a()) {

                            String body = response.b;

                            if (body != null) {

                                try {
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


    public static void handleOtpResponse(ForgetPassword activity, String response) {

        try {


            JSONObject jsonObject = new JSONObject(response);

            String website = jsonObject.optString("Code");

            if (website.equals("200")) {

                activity.submitOtpRequest(jsonObject.optString("opt"), jsonObject.getString("dp_id"));

            } else {

                Toast.makeText(activity, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void submitOtpRequest(String otp, String dpId) {


        try {

            progressDialog.dialog.show();

            AesCipher cipher = new AesCipher();

            s1.a_2 prefs = (s1.a_2) AppUtils.prefs(this);

            String bToken = prefs.getString("sp_bearer_token", null);

            JSONObject requestBody = new JSONObject();


            requestBody.put("dp_id", dpId);

            String encode = cipher.encrypt(requestBody.toString());

            api.logout(encode.trim(), AppUtils.bearerHeader(bToken)).G(new ForgetPasswordOtpCallback(this, otp, dpId));


        } catch (Exception ignored) {
            progressDialog.dismissLoading();
        }

    }


}
