/*
 * Hosts a full-screen WebView whose content is chosen by the "type" intent extra. Most types load
 * the URL passed in "game_url", and InstantDeposit loads either a URL or raw HTML. SSG first asks
 * the API for a launch through an encrypted request whose response AppWebViewCallback handles. A
 * JavaScript bridge named AndroidFunction lets the page send the user back to the dashboard, and
 * the activity's Handler moves that call onto the main thread.
 */
package com.pritador.project.os;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritador.game.superbook.R;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.AppWebChromeClient;
import app.handlers.AppWebViewCallback;
import app.handlers.AppWebViewClient;
import app.handlers.LoadingDialog;

import app.network.ServiceLocator;

import s1.PrefsStore;

import utils.AppUtils;

import org.json.JSONObject;

public class AppWebView extends BaseActivity {

    /**
     * Built with the activity on the main thread, so it posts to the main looper; the bridge
     * depends on this.
     */
    public final Handler handler = new Handler();
    public ApiService apiService;
    public LoadingDialog loadingDialog;
    public TextView goToUpiView;
    public WebView webView;
    public String gameType = "";

    @Override
    public void onBackPressed() {
        // The WebView is stopped and destroyed before the activity finishes, so page loading and
        // scripts end with it.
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
        setContentView(R.layout.webview_layout);
        getSupportActionBar().hide();
        webView = findViewById(R.id.wvContainer);
        goToUpiView = findViewById(R.id.tvGoToUpi);
        // A missing type extra leaves this null, and a switch on a null String throws
        // NullPointerException.
        gameType = getIntent().getStringExtra("type");
        apiService = ServiceLocator.getClient().create(ApiService.class);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.dialog.show();
        JavascriptBridge javascriptBridge = new JavascriptBridge(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages call window.AndroidFunction.doneClick(); only methods marked JavascriptInterface
        // are visible to them.
        webView.addJavascriptInterface(javascriptBridge, "AndroidFunction");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
        // A type with no matching case loads nothing and leaves the loading dialog shown.
        switch (gameType) {
            case "SSG":
                try {
                    loadingDialog.dialog.show();
                    Intent intent = getIntent();
                    PrefsStore prefs = AppUtils.getPreferences(this);
                    String SP_HEADER_ZZ_EMPLOYEE_ID = prefs.getString("sp_emp_id", null);
                    String SP_HEADER_AUTHORIZATION = prefs.getString("sp_bearer_token", null);
                    String id = intent.getStringExtra("id");
                    String parent = intent.getStringExtra("parent");
                    String provider = intent.getStringExtra("provider");
                    AesCipher aesCipher = new AesCipher();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", id);
                    jsonObject.put("parent", parent);
                    jsonObject.put("provider", provider);
                    jsonObject.put("DP_id", SP_HEADER_ZZ_EMPLOYEE_ID);
                    // The JSON of id, parent, provider and the stored employee id is encrypted and
                    // trimmed, and the same AesCipher instance is handed to the callback that
                    // receives the response.
                    String encrypted = aesCipher.encrypt(jsonObject.toString()).trim();
                    apiService.getGameLaunch(encrypted, AppUtils.getAuthHeader(SP_HEADER_AUTHORIZATION)).enqueue(new AppWebViewCallback(this, aesCipher));
                } catch (Exception e) {
                    // Any failure while building or encrypting the request only dismisses the
                    // dialog; no page is loaded.
                    loadingDialog.dismissLoading();
                }
                break;
            case "King Bazar":
            case "Regular Bazar":
                // The UPI button is shown only for InstantDeposit and hidden for every other URL
                // type.
                goToUpiView.setVisibility(View.GONE);
                webView.loadUrl(getIntent().getStringExtra("game_url"));
                break;
            case "Starline Bazar":
            case "Star Line Bazar":
                goToUpiView.setVisibility(View.GONE);
                webView.loadUrl(getIntent().getStringExtra("game_url"));
                break;
            case "InstantDeposit":
                goToUpiView.setVisibility(View.VISIBLE);
                // Any game_url_type other than "url" is treated as HTML, while a missing one makes
                // equals throw NullPointerException.
                if (getIntent().getStringExtra("game_url_type").equals("url")) {
                    webView.loadUrl(getIntent().getStringExtra("game_url"));
                    break;
                } else {
                    // "game_url" holds raw HTML here
                    webView.loadDataWithBaseURL(null, getIntent().getStringExtra("game_url"), "text/html", "UTF-8", null);
                    break;
                }
            case "ManualDepositRpUpi":
                goToUpiView.setVisibility(View.GONE);
                webView.loadUrl(getIntent().getStringExtra("game_url"));
                break;
            case "Wac":
                goToUpiView.setVisibility(View.GONE);
                webView.loadUrl(getIntent().getStringExtra("game_url"));
                break;
        }
    }

    public class JavascriptBridge {

        /**
         * The context argument is not kept; the bridge reaches the activity through its outer
         * instance.
         */
        public JavascriptBridge(Context context) {
        }

        @JavascriptInterface
        public void doneClick() {
            // JavascriptInterface methods run on a WebView background thread, so starting the
            // activity is posted to the main-thread handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(AppWebView.this, ActivityDashboard.class);
                    // If a dashboard is already in the task, CLEAR_TOP finishes every activity
                    // above it, this one included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }
}
