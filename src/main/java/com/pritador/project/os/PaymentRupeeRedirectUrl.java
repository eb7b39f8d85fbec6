/*
 * Opens the URL passed in the "url" extra inside a WebView, with the same display settings as the
 * chart screen. The WebViewClient watches each navigation: a URL containing the return path opens
 * ActivityDashboard, and any other URL loads in this same WebView. LoaderTask shows
 * progressDialog1 at once and hides it after a fixed delay.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.pritador.game.superbook.R;

import app.handlers.LoadingDialog;

public class PaymentRupeeRedirectUrl extends AppCompatActivity {
    public LoadingDialog progressDialog1;
    public WebView webView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wac_game_view);
        getSupportActionBar().hide();
        this.webView = (WebView) findViewById(R.id.web_course_e_jodi);
        // The URL comes from the caller's intent and is loaded as given; this class adds no check
        // of its own.
        String url = getIntent().getStringExtra("url");

        // Initializing webview settings
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        // This first load is issued before the WebViewClient below is installed, and later
        // navigations go through that client.
        webView.loadUrl(url);

        progressDialog1 = new LoadingDialog(this);
        // Handling loading
        webView.setWebViewClient(new WebViewClient() {

            // Matching is a plain substring test, so the return path is detected anywhere in the
            // URL, including its query. For example, a URL ending in
            // ".../index.php/api/ruppe-return?status=ok" opens the dashboard.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (url.indexOf("index.php/api/ruppe-return")>-1){
                    Intent intent = new Intent(PaymentRupeeRedirectUrl.this, ActivityDashboard.class);
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                // Returning true in both branches means the WebView never navigates on its own
                // here: either the dashboard is opened or the URL is loaded explicitly. On the
                // dashboard branch this activity is not finished.
                return true;
            }

        });
        this.handler = new Handler();
        new LoaderTask().execute();

    }

    public void back(View view) {
        finish();
    }


    @SuppressLint("StaticFieldLeak")
    public class LoaderTask extends AsyncTask<Object,Object,Object>{

        @Override
        public void onPostExecute(Object result) {

            // The dialog shown in onPreExecute is hidden 5000 ms after the no-op background step,
            // whatever state the page is in.
            super.onPostExecute(result);
            // hide the loading dialog after a fixed delay
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog1.dismissLoading();
                }
            }, 5000);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog1.dialog.show();
        }

        @Override
        public Object doInBackground(Object... values) {
            return null;
        }
    }
}
