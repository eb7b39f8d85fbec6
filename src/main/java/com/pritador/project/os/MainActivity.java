package com.pritador.project.os;

import ab.e0_2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MainActivityScreenCallback;
import app.handlers.MainActivityWhatsAppCallback;
import app.handlers.MainMenuVisibilityCallback;
import app.network.ApiClientFactory;

import com.pritador.game.superbook.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import s.f_2;

/**
 * Landing screen. It builds its own API client and sends three encrypted requests as soon as it is
 * created, before the user does anything.
 */
public class MainActivity extends f_2 {
    public ImageView whatsappIcon;
    public ApiService apiService;
    /**
     * Starts empty, and contactUs is the only method here that reads it. While it is empty, the
     * link ends in "phone=+" with no number.
     */
    public String phn = "";
    public LoadingDialog loadingDialog;
    public ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        x().g();

        loadingDialog = new LoadingDialog(MainActivity.this);
        backgroundImage = findViewById(R.id.ivMainBg);
        whatsappIcon = findViewById(R.id.txt_call);

        pb.a_2 apiClient1 = new pb.a_2();
        pb.a_2 apiClient = apiClient1;
        pb.a_2 httpLoggingInterceptor = apiClient1;
        e0_2.a_2 builder = ApiClientFactory.loggingClientBuilder(apiClient, pb.a_2.a_3.BODY, httpLoggingInterceptor);
        e0_2 httpClient = new e0_2(builder);
        String baseUrl = "https://admin.sampleapp.example/";
        p8.e_2 config = new p8.e_2(r8.o_2.l, p8.c_2.IDENTITY, new HashMap(), false, false, false, true, false, true, false, p8.x_2.DEFAULT, ApiClientFactory.mergeLists(new ArrayList(), new ArrayList()));
        wb.o_2.b_2 apiClientBuilder = ApiClientFactory.retrofitBuilder(baseUrl);
        yb.k_2 jsonConvert = new yb.k_2();
        xb.a_2 adapterFactory = ApiClientFactory.addConverters(apiClientBuilder.d, jsonConvert, config);
        this.apiService = (ApiService) ApiClientFactory.createService(apiClientBuilder.d, adapterFactory, apiClientBuilder, httpClient, ApiService.class);

        // The three request blocks are independent, so a failure in one does not skip the others.
        // Each block dismisses the loading dialog here only if building, encrypting or sending its
        // request throws.
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            // Each of the three requests sends the same value under a different key ("app",
            // "app_name", "appname"). Check the endpoint before making them match.
            jsonRequest.put("app", "superbook247");
            // Every request body is the JSON text encrypted and then trimmed; the other requests
            // in this app follow the same pattern.
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.topMenuTabs(encryptedData).G(new MainMenuVisibilityCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("app_name", "superbook247");
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.contactNumber(encryptedData).G(new MainActivityWhatsAppCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("appname", "superbook247");
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.appScreen(encryptedData).G(new MainActivityScreenCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

    }

    /**
     * finish() removes this screen from the back stack, so pressing back after signing in does not
     * return here.
     */
    public void SignIn(View v) {
        Intent intent2 = new Intent(this, Sign_in.class);
        startActivity(intent2);
        finish();
    }

    public void SignUp(View v) {
        Intent intent2 = new Intent(this, Sign_Up.class);
        startActivity(intent2);
        finish();
    }

    /**
     * Checks that the WhatsApp package exists before starting the intent, because the intent is
     * pinned to that package. If the package is missing, the user gets a toast instead.
     */
    public void contactUs(View view) {
        String url = "https://api.whatsapp.com/send?phone=" + "+" + phn;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
