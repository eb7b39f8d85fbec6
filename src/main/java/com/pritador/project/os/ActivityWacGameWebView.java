package com.pritador.project.os;

import ab.e0_2;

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

import java.util.ArrayList;
import java.util.HashMap;

import n2.ApiClientFactory;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import s1.PrefsStore;

import tb.m_2;

import v9.AppUtils;

import app.api.ApiService;

import yb.k_2;

/**
 * Hosts a game page in a WebView. The launch URL is requested from the server using the id, parent
 * and provider intent extras.
 */
public class ActivityWacGameWebView extends BaseActivity {
    public WebView webView;
    public LoadingDialog loader;
    public ApiService apiService;

    @Override
    public void onBackPressed() {
        // Loading stops and child views are removed before destroy(). The WebView cannot be used
        // after destroy, so it must stay last.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        finish();
        // Runs after finish() on every close through this method, including the logout event.
        ScreenManager.onScreenClosed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wac_game_view);
        x().g();
        loader = new LoadingDialog(this);
        webView = findViewById(R.id.web_course_e_jodi);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // The game pages need JavaScript and DOM storage. Wide viewport with overview mode fits
        // the page to screen width, and zoom is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new GameWebViewClient(ActivityWacGameWebView.this));
        webView.setWebChromeClient(new WacGameChromeClient(ActivityWacGameWebView.this));
        pb.a_2 interceptor = new pb.a_2();
        e0_2.a_2 configBuilder = ApiClientFactory.loggingClientBuilder(interceptor, pb.a_2.a_3.NONE, interceptor);
        e0_2 configuredHttpClient = new e0_2(configBuilder);
        o_2 configLoader = o_2.l;
        x_2 cookieMode = x_2.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap services = new HashMap<>();
        ArrayList interceptors = ApiClientFactory.mergeLists(new ArrayList<>(), new ArrayList<>());
        e_2 wClientConfig = new e_2(configLoader, namingPolicy, services, false, false, false, true, false, true, false, cookieMode, interceptors);
        wb.o_2.b_2 retrofitClientBuilder = ApiClientFactory.retrofitBuilder("https://admin.gameportal.example/");
        k_2 converterFactory = new k_2();
        xb.a_2 factory = ApiClientFactory.addConverterFactories(retrofitClientBuilder.d, converterFactory, wClientConfig);
        apiService = (ApiService) ApiClientFactory.createService(retrofitClientBuilder.d, factory, retrofitClientBuilder, configuredHttpClient, ApiService.class);
        try {
            loader.dialog.show();
            Intent it = getIntent();
            PrefsStore sharedPreferences = (PrefsStore) AppUtils.getPreferences(ActivityWacGameWebView.this);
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
            // The key is "DP_id", unlike "dp_id" in the wallet requests. JSON keys are
            // case-sensitive, so keep it as sent.
            jsonObject.put("DP_id", empId);
            // The callback gets the same cipher to decrypt the reply, plus the provider value.
            apiService.getGameLaunchUrl(
                    cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.authHeader(token)).G(new GameLoadCallback(ActivityWacGameWebView.this, cipher, provider));

        } catch (Exception ex) {
            // Only the loader is dismissed on failure, and the page stays blank.
            loader.dismissLoading();
        }
    }

    /**
     * Closes without the WebView teardown or ScreenManager call that onBackPressed does.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because onBackPressed touches the WebView. The event closes
     * this screen through the same teardown.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void onSessionLogoutEvent(Placeholder event) {
        onBackPressed();
    }

}
