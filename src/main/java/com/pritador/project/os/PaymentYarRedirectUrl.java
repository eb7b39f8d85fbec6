/*
 * Shows a payment page in a full-screen WebView. onCreate reads amount, depositBankCode and dp_id
 * from the launching intent, appends them as query parameters to a fixed backend deposit URL, and
 * loads that URL with JavaScript enabled. A WebViewClient keeps navigation inside the view until a
 * URL containing the return path appears; it then opens ActivityDashboard and finishes. In
 * parallel, a LoaderTask shows a loading dialog and dismisses it five seconds after its empty
 * background step, whatever the page's load progress.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class PaymentYarRedirectUrl extends AppCompatActivity {

    public String amount;
    public LoadingDialog loader;
    public Handler handler;
    public WebView webView;

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wac_game_view);
        getSupportActionBar().hide();

        webView = (WebView) findViewById(R.id.web_course_e_jodi);

        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        String depositBankCode = intent.getStringExtra("depositBankCode");
        String dp_id = intent.getStringExtra("dp_id");

        // A missing extra comes back as null, and string concatenation then writes the text "null"
        // into the query.
        String url = "https://backend.example/index.php/api/yaarpay-deposit?amount="+amount+"&depositBankCode="+depositBankCode+"&dp_id="+dp_id;
        System.out.println("payment redirect url ------ > " + url);
        WebSettings settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());


        webView.loadUrl(url);

        loader = new LoadingDialog(this);


        // Returning true keeps every link inside this WebView rather than handing it to another
        // app. The return path opens the dashboard and closes this activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The gateway's return page sends the user back to the dashboard
                if (url.indexOf("/index.php/api/yaar-pay-return") > -1) {
                    Intent intent = new Intent(PaymentYarRedirectUrl.this, ActivityDashboard.class);
                    startActivity(intent);
                    finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // The Handler is created here in onCreate, so the delayed dismissal posted in
        // onPostExecute runs on the main thread's looper.
        handler = new Handler();

        new LoaderTask().execute();

    }

    @SuppressLint("StaticFieldLeak")
    public class LoaderTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loader.dialog.show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);

            // The dismissal is scheduled 5000 ms after onPostExecute and does not depend on the
            // WebView finishing its load.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loader.dismissLoading();
                }
            }, 5000);
        }
    }


    /**
     * Closes the activity without opening the dashboard, so the user returns to whatever screen is
     * below it on the back stack.
     */
    public void back(View view) {
        finish();
    }

}
