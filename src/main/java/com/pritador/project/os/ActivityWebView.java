/*
 * Shows a full-screen web page chosen by the "type" Intent extra. The types "live_chat", "chart"
 * and "live_result" load the url field, a "Terms_Condition : " prefix renders the rest of the
 * extra as HTML, "license" returns early, and any other value is loaded as a URL, with downloads
 * handed to another app. Each loading branch applies the same WebSettings and installs
 * WebPageClient, which decides which links stay in the view and dismisses the loading dialog when
 * a page finishes or fails. After the branch, shared settings are applied and the placeholder
 * layout is swapped for the WebView.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.api.ApiService;
import app.handlers.LoadingDialog;
import app.network.ApiClientFactory;
import utils.AppUtils;

import com.pritador.game.superbook.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * In-app browser screen that shows web content (chat, charts, live results,
 * terms or a plain URL) inside a {@link WebView}. The page is chosen by the
 * "type" extra of the {@link Intent}.
 */
public class ActivityWebView extends BaseActivity {

    public WebView webView;
    public LinearLayout contentLayout;
    public LoadingDialog loadingDialog;
    public ApiService apiService;

    /**
     * Loaded by the three named page types, and compared with link hosts in WebPageClient.
     */
    public String url = "";
    /**
     * Copied from the "type" extra; equals is called on it directly below, so the extra must be
     * present.
     */
    public String pageType = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @TargetApi(21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);

        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(this);
        SharedPreferences preferences = AppUtils.getPreferences(ActivityWebView.this);
        preferences.getString("sp_emp_id", null);
        preferences.getString("sp_emp_name", null);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(
                loggingInterceptor,
                HttpLoggingInterceptor.Level.NONE,
                loggingInterceptor
        );

        OkHttpClient httpClient = builder.build();
        Gson config = new GsonBuilder().setLenient().create();

        pageType = getIntent().getStringExtra("type");

        Retrofit.Builder retrofit = ApiClientFactory.retrofitBuilder("https://api.backend.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();

        GsonConverterFactory callAdapterFactory = ApiClientFactory.gsonConverterFactory(
                retrofit.converterFactories(),
                converterFactory,
                config
        );

        apiService = ApiClientFactory.create(
                retrofit.converterFactories(),
                callAdapterFactory,
                retrofit,
                httpClient,
                ApiService.class
        );

        webView = findViewById(R.id.webview_content);
        contentLayout = findViewById(R.id.layout_view);
        // The placeholder layout shows until the swap at the end reveals the WebView; "license"
        // returns before that swap, so its screen keeps the placeholder.
        contentLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        // The three named types are handled identically and all load the url field rather than the
        // extra.
        if (pageType.equals("live_chat")) {
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Every branch sets LOAD_CACHE_ELSE_NETWORK here, but LOAD_DEFAULT is set after the
            // branches, so the final mode is LOAD_DEFAULT.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setEnableSmoothTransition(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new WebPageClient());
        } else if (pageType.equals("chart")) {
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setEnableSmoothTransition(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new WebPageClient());
        } else if (pageType.equals("live_result")) {
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setEnableSmoothTransition(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new WebPageClient());
        } else if (pageType.equals("license")) {
            return;
        } else if (pageType.startsWith("Terms_Condition : ")) {
            String termsHtml = pageType.replace("Terms_Condition : ", "").trim();
            // A null base URL gives the inline HTML no base, so relative links inside it have
            // nothing to resolve against.
            webView.loadDataWithBaseURL(null, termsHtml, "text/html", "UTF-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setEnableSmoothTransition(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new WebPageClient());
        } else {
            // Any other value is treated as the address to load.
            webView.loadUrl(pageType);
            // Downloads go to an ACTION_VIEW intent so another app handles the file; startActivity
            // throws if no app can handle it.
            webView.setDownloadListener((url1, userAgent, contentDisposition, mimeType, contentLength) -> {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url1));
                startActivity(i);
            });
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setEnableSmoothTransition(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.setWebViewClient(new WebPageClient());
        }

        WebSettings webSettings = webView.getSettings();
        // Applied after every branch that loads content, overriding the cache mode set inside that
        // branch.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Blocks http resources from loading inside an https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        contentLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

    }

    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load the link itself;
     * returning true means the link was handled here.
     */
    public class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);

            // Links without a host (tel:, mailto:, ...) are not treated as the same host
            if (uri.getHost() != null && uri.getHost().equals(ActivityWebView.this.url)) {
                // Same host: let the WebView load the page itself
                return false;
            }

            // A link with this prefix closes the screen instead of being loaded.
            if (url.startsWith("https://google.com")) {
                finish();
                return true;
            } else if (url.startsWith("https://www.facebook.com")) {
                // Open Facebook links in the Facebook app when it is installed
                PackageManager pm = getPackageManager();
                Uri uri1 = Uri.parse(url);
                try {
                    // If the package named here is installed and enabled, the link is rewritten to
                    // that app's scheme with the original address as the href parameter; otherwise
                    // the plain link is opened.
                    ApplicationInfo appInfo = pm.getApplicationInfo("com.facebook.katana", 0);
                    if (appInfo.enabled) {
                        uri1 = Uri.parse("fb://facewebmodal/f?href=" + url);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                // After starting the outside activity, this branch falls through to return false,
                // so the WebView also loads the link.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
            }
            else if (url.startsWith("http://")) {
                view.loadUrl(url.replaceFirst("http", "https"));
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The dialog is closed when a page finishes and in both error callbacks; HTTP errors
            // leave it unchanged.
            loadingDialog.dismissLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(tag, "Error: " + description);
            loadingDialog.dismissLoading();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError errorResponse) {
            loadingDialog.dismissLoading();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        }
    }

    /**
     * Returns true for every item, so every item counts as handled; only the home item closes the
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

}
