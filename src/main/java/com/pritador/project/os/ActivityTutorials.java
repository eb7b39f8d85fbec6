/*
 * Shows tutorial content in a WebView whose address comes from the backend. onCreate shows the
 * loader and queues appTutorialsUrl with an ActivityTutorialsUrlCallback bound to this activity.
 * loadTutorialUrl configures the WebView and loads the given URL, and its client closes the loader
 * when a page finishes or fails.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import app.handlers.ActivityTutorialsUrlCallback;
import app.handlers.LoadingDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import app.network.ServiceLocator;

import app.api.ApiService;

import retrofit2.Call;

public class ActivityTutorials extends BaseActivity {

    public WebView webView;
    public ApiService api;
    public LoadingDialog loader;
    private final Map<Object, Object> dataSource = new LinkedHashMap<Object, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        getToolbarHelper().setup();
        RecyclerView rvTutorials = (RecyclerView) findViewById(R.id.rvTutorials);
        webView = (WebView) findViewById(R.id.webView);
        loader = new LoadingDialog(ActivityTutorials.this);
        // Uses the shared service from ServiceLocator rather than building a client as the other
        // activities do.
        api = ServiceLocator.getInstance().create(ApiService.class);
        loader.dialog.show();
        Call<String> call = api.appTutorialsUrl();
        call.enqueue(new ActivityTutorialsUrlCallback(ActivityTutorials.this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadTutorialUrl(String url) {
        // Shows the loader again; it is closed by onPageFinished or by either onReceivedError, but
        // not by HTTP error statuses.
        loader.dialog.show();
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loader.dismissLoading();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(tag, "Error: " + description);
                loader.dismissLoading();
            }
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                loader.dismissLoading();
            }
            @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            }
            // Every link is loaded in this same WebView; returning true tells the WebView the app
            // has handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript alerts become toasts; calling confirm releases the page's alert call, which
        // otherwise stays blocked.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Toast.makeText(ActivityTutorials.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A wide viewport with overview mode shows the page zoomed out to fit the screen width,
        // while the zoom controls and zooming are turned off.
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.loadUrl(url);
    }

    /**
     * Unlike ActivitySsg, super.onBackPressed is not called here; finish alone closes the screen
     * once the WebView is destroyed.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        finish();
    }

    /**
     * The (View) parameter matches the signature of an android:onClick handler; this only
     * finishes, without destroying the WebView.
     */
    public void back(View view) {
        finish();
    }

}
