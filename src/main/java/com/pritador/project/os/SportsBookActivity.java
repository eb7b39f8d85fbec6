package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pritador.game.superbook.R;

import ab.e0_2;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.SportsBookChromeClient;
import app.handlers.SportsBookCallback;
import app.handlers.SportsBookUrlCallback;
import app.handlers.SportsBookWebViewClient;
import app.helpers.ApiClientFactory;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import yb.k_2;

public class SportsBookActivity extends BaseActivity {
    public WebView webView;
    public LoadingDialog loadingDialog;
    public ApiService api;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void loadSportsBook(SportsBookActivity sportsBookActivity, String url) {
        sportsBookActivity.loadingDialog.dialog.show();

        // Enable JavaScript
        sportsBookActivity.webView.getSettings().setLightTouchEnabled(true);
        sportsBookActivity.webView.getSettings().setJavaScriptEnabled(true);
        sportsBookActivity.webView.setWebViewClient(new SportsBookWebViewClient(sportsBookActivity));
        sportsBookActivity.webView.setWebChromeClient(new SportsBookChromeClient(sportsBookActivity));
        sportsBookActivity.webView.getSettings().setLoadsImagesAutomatically(true);
        // Enable DOM storage API for web content access
        sportsBookActivity.webView.getSettings().setDomStorageEnabled(true);

        sportsBookActivity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Set the default zoom level
        sportsBookActivity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // Zoom out such that the page fits on screen
        sportsBookActivity.webView.getSettings().setLoadWithOverviewMode(true);

        // Fit to wide device
        sportsBookActivity.webView.getSettings().setUseWideViewPort(true);
        sportsBookActivity.webView.getSettings().setBuiltInZoomControls(false);
        sportsBookActivity.webView.getSettings().setSupportZoom(false);

        // Load the URL into the WebView
        sportsBookActivity.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        finish();
        ScreenManager.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_book_layout);
        x().g();
        loadingDialog = new LoadingDialog(this);
        webView = findViewById(R.id.webView);

        {
            pb.a_2 loggerInterceptor=new pb.a_2();
            e0_2.a_2 builder= ApiClientFactory.createClientBuilder(loggerInterceptor,pb.a_2.a_3.NONE,loggerInterceptor);
            e0_2 client=new e0_2(builder);

            o_2 defaults=o_2.l;
            x_2 mode= x_2.DEFAULT;
            c_2 policy=c_2.IDENTITY;
            HashMap headers=new HashMap<>();
            ArrayList converters= ApiClientFactory.createList(new ArrayList<>(), new ArrayList<>());
            e_2 config=new e_2(defaults,policy,headers,false,false,false,true,false,true,false,mode,converters);
            wb.o_2.b_2 apiBuilder= ApiClientFactory.createBuilder("https://backend.example/");

            k_2 converterFactory=new k_2();
            xb.a_2 callAdapterFactory= ApiClientFactory.createCallAdapterFactory(apiBuilder.d,converterFactory,config);
            ApiService apiService= (ApiService) ApiClientFactory.createService(apiBuilder.d,callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        boolean isJetfair= getIntent().getBooleanExtra("EXCHANGE_TYPE",true);
        if(isJetfair){
            try {
                loadingDialog.dialog.show();
                    SharedPreferences prefs = AppUtils.getPrefs(SportsBookActivity.this);
                    String userId = prefs.getString("sp_emp_id",null);
                    String bearerToken = prefs.getString("sp_bearer_token",null);
                    final AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dp_id",userId);

                    api.jetfair(cipher.encrypt(jsonObject.toString()).trim(),AppUtils.bearerHeader(bearerToken))
                            .G(new SportsBookCallback(SportsBookActivity.this, cipher));
            }catch (Exception e){
                loadingDialog.dismissLoading();
            }
        }else {
            try {
                loadingDialog.dialog.show();
                    SharedPreferences prefs = AppUtils.getPrefs(SportsBookActivity.this);
                    String userId = prefs.getString("sp_emp_id",null);
                    String bearerToken = prefs.getString("sp_bearer_token",null);
                    final AesCipher cipher = new AesCipher();

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dp_id",userId);

                    api.clientAuthentication(cipher.encrypt(jsonObject.toString()).trim(),AppUtils.bearerHeader(bearerToken))
                            .G(new SportsBookUrlCallback(SportsBookActivity.this, cipher));
            }catch (Exception e){
                loadingDialog.dismissLoading();
            }
        }
    }
}
