/*
 * Shows a sports-book web page inside a WebView after fetching its access data from the backend.
 * onCreate builds the ApiService, reads the stored user id and bearer token, and sends an
 * encrypted {"dp_id": ...} request to one of two endpoints chosen by the EXCHANGE_TYPE extra.
 * SportsBookCallback or SportsBookUrlCallback receives the reply along with the same cipher.
 * loadSportsBook shows the loading dialog, configures the WebView with clients that hold this
 * activity, and loads a URL; Back tears the WebView down before finishing.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pritador.game.superbook.R;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.SportsBookChromeClient;
import app.handlers.SportsBookCallback;
import app.handlers.SportsBookUrlCallback;
import app.handlers.SportsBookWebViewClient;
import app.network.ApiClientFactory;
import utils.AppUtils;

import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class SportsBookActivity extends BaseActivity {
    /**
     * Found in onCreate; loadSportsBook uses it without a null check.
     */
    public WebView webView;
    public LoadingDialog loadingDialog;
    public ApiService api;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void loadSportsBook(SportsBookActivity sportsBookActivity, String url) {
        sportsBookActivity.loadingDialog.dialog.show();

        // Enable JavaScript
        sportsBookActivity.webView.getSettings().setLightTouchEnabled(true);
        // JavaScript and DOM storage must be on for pages that rely on scripts and local storage.
        sportsBookActivity.webView.getSettings().setJavaScriptEnabled(true);
        // Both clients receive the activity, which gives them its webView and loadingDialog
        // fields.
        sportsBookActivity.webView.setWebViewClient(new SportsBookWebViewClient(sportsBookActivity));
        sportsBookActivity.webView.setWebChromeClient(new SportsBookChromeClient(sportsBookActivity));
        sportsBookActivity.webView.getSettings().setLoadsImagesAutomatically(true);
        // Enable DOM storage API for web content access
        sportsBookActivity.webView.getSettings().setDomStorageEnabled(true);

        sportsBookActivity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Set the default zoom level
        sportsBookActivity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Zoom out such that the page fits on screen
        sportsBookActivity.webView.getSettings().setLoadWithOverviewMode(true);

        // Fit to wide device
        sportsBookActivity.webView.getSettings().setUseWideViewPort(true);
        // Zoom is switched off entirely, so the page stays at the fitted overview scale set below.
        sportsBookActivity.webView.getSettings().setBuiltInZoomControls(false);
        sportsBookActivity.webView.getSettings().setSupportZoom(false);

        // Load the URL into the WebView
        sportsBookActivity.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Stops loading, clears child views and destroys the WebView before the activity finishes;
        // after destroy it must not be used again.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_book_layout);
        getSupportActionBar().hide();
        loadingDialog = new LoadingDialog(this);
        webView = findViewById(R.id.webView);

        {
            HttpLoggingInterceptor loggerInterceptor=new HttpLoggingInterceptor();
            OkHttpClient.Builder builder= ApiClientFactory.loggingClientBuilder(loggerInterceptor,HttpLoggingInterceptor.Level.NONE,loggerInterceptor);
            OkHttpClient client=builder.build();

            Gson config=new GsonBuilder().setLenient().create();
            Retrofit.Builder apiBuilder= ApiClientFactory.retrofitBuilder("https://backend.example/");

            ScalarsConverterFactory converterFactory=ScalarsConverterFactory.create();
            GsonConverterFactory callAdapterFactory= ApiClientFactory.gsonConverterFactory(apiBuilder.converterFactories(),converterFactory,config);
            ApiService apiService= ApiClientFactory.createService(apiBuilder.converterFactories(),callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        // A missing extra defaults to true, so starting this activity without EXCHANGE_TYPE uses
        // the jetFairOdds endpoint.
        boolean isJetfair= getIntent().getBooleanExtra("EXCHANGE_TYPE",true);
        if(isJetfair){
            try {
                // Both branches build the same request: the stored sp_emp_id wrapped as {"dp_id":
                // ...}, the whole JSON encrypted as one string, and the stored token passed
                // through AppUtils.bearerHeader.
                loadingDialog.dialog.show();
                    SharedPreferences prefs = AppUtils.getPrefs(SportsBookActivity.this);
                    // With no stored login, userId is null; org.json's put with a null value
                    // removes the key, so the encrypted body is just {}.
                    String userId = prefs.getString("sp_emp_id",null);
                    String bearerToken = prefs.getString("sp_bearer_token",null);
                    final AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dp_id",userId);

                    // The cipher goes to the callback so the reply is decrypted with the same
                    // instance.
                    api.jetFairOdds(cipher.encrypt(jsonObject.toString()).trim(),AppUtils.bearerHeader(bearerToken))
                            .enqueue(new SportsBookCallback(SportsBookActivity.this, cipher));
            }catch (Exception e){
                // A failure while building the request only closes the dialog; nothing is shown
                // and the WebView stays empty.
                loadingDialog.dismissLoading();
            }
        }else {
            try {
                loadingDialog.dialog.show();
                    SharedPreferences prefs = AppUtils.getPrefs(SportsBookActivity.this);
                    String userId = prefs.getString("sp_emp_id",null);
                    String bearerToken = prefs.getString("sp_bearer_token",null);
                    final AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dp_id",userId);

                    // With EXCHANGE_TYPE false, the request goes to getClientAuthentication and
                    // SportsBookUrlCallback takes the reply.
                    api.getClientAuthentication(cipher.encrypt(jsonObject.toString()).trim(),AppUtils.bearerHeader(bearerToken))
                            .enqueue(new SportsBookUrlCallback(SportsBookActivity.this, cipher));
            }catch (Exception e){
                loadingDialog.dismissLoading();
            }
        }
    }
}
