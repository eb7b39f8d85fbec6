/*
 * Shows one web chart page in a WebView, with a loading dialog that closes on a fixed timer.
 * onCreate configures and loads the page, then starts ProgressTask. Its onPreExecute shows the
 * dialog, and its onPostExecute dismisses it 5 seconds later through handler.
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

import com.pritador.game.superbook.R;

import app.handlers.LoadingDialog;

import androidx.appcompat.app.AppCompatActivity;

public class JodiCharts extends AppCompatActivity {

    public WebView chartWebView;
    public LoadingDialog progressDialog;

    public Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_jodi_charts);
        getSupportActionBar().hide();

        chartWebView = (WebView) findViewById(R.id.web_course_e_jodi);
        chartWebView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript is on, and the wide viewport with overview mode fits the page to the screen
        // width. Both zoom settings are off.
        chartWebView.getSettings().setJavaScriptEnabled(true);
        chartWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        chartWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        chartWebView.getSettings().setLoadWithOverviewMode(true);
        chartWebView.getSettings().setUseWideViewPort(true);
        chartWebView.getSettings().setBuiltInZoomControls(false);
        chartWebView.getSettings().setSupportZoom(false);
        chartWebView.setWebChromeClient(new WebChromeClient());
        chartWebView.loadUrl("https://games.example/web/site/chartj");

        // This is created after loadUrl but before pt.execute. onPreExecute uses it, so it must
        // exist before the task starts.
        progressDialog = new LoadingDialog(this);
        chartWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link is loaded into this same WebView and true is returned, so navigation
                // stays inside the activity.
                view.loadUrl(url);

                return true;
            }
        });

        // now create the object of handler class.
        handler = new Handler();
        JodiCharts.ProgressTask pt = new JodiCharts.ProgressTask();

        // this function execute the Async task.
        pt.execute();
    }


    /**
     * A non-static inner class that reads progressDialog and handler from the activity.
     * doInBackground does no work, so onPostExecute follows almost at once, and the 5000 ms delay
     * alone sets how long the dialog stays, whatever the page load does.
     */
    @SuppressLint("StaticFieldLeak")
    public class ProgressTask extends AsyncTask {

        // this method execute the code before background process.
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.dialog.show();
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismissLoading();
                }
            }, 5000);
        }

        // this function execute the background process.
        @Override
        public Object doInBackground(Object[] params) {
            return null;
        }
    }

    /**
     * Closes the activity. It takes a View so that it matches a click-handler signature.
     */
    public void back(View v) {
        finish();
    }
}
