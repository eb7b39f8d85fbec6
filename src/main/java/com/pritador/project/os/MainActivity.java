/*
 * Opening screen that, once its layout is set, builds a Retrofit service from an OkHttp client set
 * up with an HttpLoggingInterceptor at level NONE and a lenient Gson. It then sends three
 * AES-encrypted requests that name the app: menu tabs, helpdesk number and screen content. Each
 * request shows the shared loading dialog and passes a new callback this activity and the cipher
 * that encrypted it. The sign-in and sign-up handlers replace this screen, and contactUs opens a
 * WhatsApp chat with the number held in phn.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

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

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainActivity extends AppCompatActivity {
    public ImageView whatsappIcon;
    public ApiService apiService;
    /**
     * Digits appended after "+" in the WhatsApp link. It starts empty, so until something assigns
     * it, contactUs sends a link that ends in "phone=+".
     */
    public String phn = "";
    public LoadingDialog loadingDialog;
    public ImageView backgroundImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(MainActivity.this);
        backgroundImage = findViewById(R.id.ivMainBg);
        whatsappIcon = findViewById(R.id.txt_call);

        HttpLoggingInterceptor apiClient1 = new HttpLoggingInterceptor();
        HttpLoggingInterceptor apiClient = apiClient1;
        HttpLoggingInterceptor httpLoggingInterceptor = apiClient1;
        // The same interceptor object fills both interceptor arguments, at Level.NONE.
        OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(apiClient, HttpLoggingInterceptor.Level.NONE, httpLoggingInterceptor);
        OkHttpClient httpClient = builder.build();
        String baseUrl = "https://admin.sampleapp.example/";
        // Lenient Gson accepts JSON that strict parsing would reject, such as unquoted names.
        Gson config = new GsonBuilder().setLenient().create();
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder(baseUrl);
        ScalarsConverterFactory jsonConvert = ScalarsConverterFactory.create();
        GsonConverterFactory adapterFactory = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), jsonConvert, config);
        this.apiService = ApiClientFactory.createService(apiClientBuilder.converterFactories(), adapterFactory, apiClientBuilder, httpClient, ApiService.class);

        // Each block builds a one-key JSON naming the app, encrypts it with its own cipher and
        // enqueues the call. The key is spelled differently in each block (app, app_name,
        // appname), so keep each spelling with its endpoint.
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("app", "superbook247");
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.topMenuTabs(encryptedData).enqueue(new MainMenuVisibilityCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("app_name", "superbook247");
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.helpdeskNumber(encryptedData).enqueue(new MainActivityWhatsAppCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("appname", "superbook247");
            String encryptedData = aesCipher.encrypt(jsonRequest.toString()).trim();
            apiService.appScreen(encryptedData).enqueue(new MainActivityScreenCallback(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

    }

    /**
     * Finishing after starting the sign-in screen removes this activity from the back stack, so
     * Back from there does not return here; SignUp does the same. The View parameter fits the
     * signature of a layout onClick handler.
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
     * getPackageInfo serves as the install check: it throws NameNotFoundException when WhatsApp is
     * absent, and the toast is shown instead. Otherwise the intent is pinned to that package. With
     * phn "15550100", the link ends in "phone=+15550100".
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
