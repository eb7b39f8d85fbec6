/*
 * Opens a screen whose WebView content depends on server replies. onCreate builds an ApiService
 * and sends two encrypted requests, checkAccType and lotteryGames. Each carries only the stored id
 * as dp_id, with a bearer header, and hands its own AesCipher to its callback object.
 * loadChartPage configures the WebView and loads a given URL, and onBackPressed tears the WebView
 * down before finishing.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pritador.game.superbook.R;

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.LotteryCallback;
import app.handlers.LotteryUrlCallback;
import app.handlers.LotteryWebChromeClient;
import app.handlers.LotteryWebViewClient;

import org.json.JSONObject;

import com.google.gson.Gson;

import app.network.ApiClientFactory;

import utils.AppUtils;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class LotteryActivity extends BaseActivity {

    /**
     * Shown before each request in onCreate and again in loadChartPage.
     */
    public LoadingDialog progressDialog;
    public WebView webView;
    public ApiService apiService;

    /**
     * Loading is stopped and the WebView destroyed before finishing. The back press is handed on after
     * finish.
     */
    @Override
    public void onBackPressed() {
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

        // The dialog is created before either request is built, since both blocks show it first.
        progressDialog = new LoadingDialog(this);

        webView = findViewById(R.id.webView);

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient okHttpClient = clientBuilder.build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.bookapp.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), converterFactory, gson);

        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, okHttpClient, ApiService.class);

        // The second block runs right after this one regardless of outcome. If this block throws,
        // the trace is printed and the dialog stays up for the second request.
        try {
            progressDialog.dialog.show();
            s1.PrefsStore sp = AppUtils.getPrefs(this);
            String sp_emp_id = sp.getString("sp_emp_id", null);
            String bearerToken = sp.getString("sp_bearer_token", null);

            // This cipher encrypts the body and is then passed to LotteryCallback, so the reply is
            // handled with the same instance.
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dp_id", sp_emp_id);
            apiService.checkAccType(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new LotteryCallback(this, cipher));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            progressDialog.dialog.show();
            s1.PrefsStore sp = AppUtils.getPrefs(this);
            String sp_emp_id = sp.getString("sp_emp_id", null);
            String bearerToken = sp.getString("sp_bearer_token", null);

            // A separate cipher instance serves the lotteryGames request and goes to
            // LotteryUrlCallback.
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dp_id", sp_emp_id);

            apiService.lotteryGames(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new LotteryUrlCallback(this, cipher));
        } catch (Exception e) {
            // An exception while building this request closes the dialog, unlike the first block,
            // which only prints.
            progressDialog.dismissLoading();
        }


    }

    /**
     * Shows the dialog, then enables JavaScript and DOM storage and attaches LotteryWebViewClient
     * and LotteryWebChromeClient, each built with the activity. It fits the page to the screen
     * width with zoom off. loadUrl comes last so that every setting applies to that load.
     */
    public static void loadChartPage(LotteryActivity activity, String url) {
        activity.progressDialog.dialog.show();
        activity.webView.getSettings().setLightTouchEnabled(true);
        activity.webView.getSettings().setJavaScriptEnabled(true);

        activity.webView.setWebViewClient(new LotteryWebViewClient(activity));
        activity.webView.setWebChromeClient(new LotteryWebChromeClient(activity));
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        activity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.getSettings().setBuiltInZoomControls(false);
        activity.webView.getSettings().setSupportZoom(false);
        activity.webView.loadUrl(url);
    }
}
