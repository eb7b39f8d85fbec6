/*
 * Opens a game in a full-screen WebView. onCreate sets the view up with JavaScript and DOM storage
 * enabled and zoom turned off, then posts an encrypted launch request built from the id, parent
 * and provider extras plus the stored employee id. The reply goes to GameLoadCallback together
 * with the cipher and the provider. The back key, the back view handler and a Placeholder event
 * all run releaseWebView before the activity finishes.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.GameLoadCallback;
import app.handlers.GameWebViewClient;
import app.handlers.LoadingDialog;
import app.handlers.Placeholder;
import app.handlers.WacGameChromeClient;

import app.network.ApiClientFactory;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.google.gson.Gson;

import s1.PrefsStore;

import org.greenrobot.eventbus.Subscribe;

import utils.AppUtils;

import app.api.ApiService;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ActivityWacGameWebView extends BaseActivity {
    public WebView webView;
    public LoadingDialog progressHelper;
    public ApiService apiService;

    /**
     * Destroys the WebView and finishes before the super call handles the back press.
     */
    @Override
    public void onBackPressed() {
        releaseWebView();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wac_game_view);
        getSupportActionBar().hide();
        progressHelper = new LoadingDialog(this);
        webView = findViewById(R.id.web_course_e_jodi);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // A wide viewport with overview mode fits the page width to the screen, because zoom
        // controls and zoom support are switched off below.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        // Page navigation and chrome events go to handler classes that receive this activity.
        webView.setWebViewClient(new GameWebViewClient(ActivityWacGameWebView.this));
        webView.setWebChromeClient(new WacGameChromeClient(ActivityWacGameWebView.this));
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder configBuilder = ApiClientFactory.loggingClientBuilder(interceptor, HttpLoggingInterceptor.Level.NONE, interceptor);
        OkHttpClient configuredHttpClient = configBuilder.build();
        Gson wClientConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitClientBuilder = ApiClientFactory.retrofitBuilder("https://admin.gameportal.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory factory = ApiClientFactory.gsonConverterFactory(retrofitClientBuilder.converterFactories(), converterFactory, wClientConfig);
        apiService = ApiClientFactory.createService(retrofitClientBuilder.converterFactories(), factory, retrofitClientBuilder, configuredHttpClient, ApiService.class);
        // The employee id is sent under the key DP_id together with the three intent extras. If
        // building the request throws, only the loader is hidden and the WebView stays open with
        // nothing loaded.
        try {
            progressHelper.dialog.show();
            Intent it = getIntent();
            PrefsStore sharedPreferences = AppUtils.getPreferences(ActivityWacGameWebView.this);
            String empId = sharedPreferences.getString("sp_emp_id", null);
            String token = sharedPreferences.getString("sp_bearer_token", null);

            final String id = it.getStringExtra("id");
            final String parent = it.getStringExtra("parent");
            final String provider = it.getStringExtra("provider");
            final AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("parent", parent);
            jsonObject.put("provider", provider);
            jsonObject.put("DP_id", empId);
            apiService.getGameLaunch(
                    cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.authHeader(token)).enqueue(new GameLoadCallback(ActivityWacGameWebView.this, cipher, provider));

        } catch (Exception ex) {
            progressHelper.dismissLoading();
        }
    }

    /**
     * Tears down the WebView like onBackPressed, then closes without the back-press hand-on.
     */
    public void back(View v) {
        releaseWebView();
        finish();
    }

    /**
     * The null check covers a call made before onCreate has found the view. Loading is stopped and
     * child views are removed before destroy, and after destroy the WebView must not be used
     * again.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread, which the WebView calls in onBackPressed need, so a Placeholder
     * event closes the game screen the same way the back key does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLogoutEvent(Placeholder event) {
        onBackPressed();
    }

}
