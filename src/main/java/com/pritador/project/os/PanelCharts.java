/*
 * Shows a fixed chart web page in a full-screen WebView with JavaScript on, zoom off and
 * wide-viewport overview layout. A WebViewClient keeps every link the page follows inside this
 * WebView. LoaderTask covers the start with progressDialog1 for a fixed time that does not depend
 * on the page load.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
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

public class PanelCharts extends AppCompatActivity {
    public LoadingDialog progressDialog1;
    public WebView webView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_charts);
        getSupportActionBar().hide();
        webView = findViewById(R.id.web_course_e);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is enabled because the page is loaded as-is and may rely on scripts to draw
        // its charts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://charts.example/web/site/chartp");

        progressDialog1 = new LoadingDialog(this);
        webView.setWebViewClient( new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        this.handler = new Handler();
        // Starting the task shows the dialog at once; the dialog closes on the timer set in
        // onPostExecute.
        new LoaderTask().execute();

    }

    public void back(View view) {
        finish();
    }


    @SuppressLint("StaticFieldLeak")
    public class LoaderTask extends AsyncTask<Object,Object,Object>{
    @Override
        public void onPostExecute(Object result) {

            // The dialog is dismissed 5000 ms after the task ends, whether or not the page has
            // finished loading.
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
