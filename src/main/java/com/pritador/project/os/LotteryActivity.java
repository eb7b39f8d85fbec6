package com.pritador.project.os;

import ab.e0_2;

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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import setup.NetworkSetup;

import util.AppUtils;

import yb.k_2;

/**
 * Shows a lottery web page. loadChartPage configures webView and loads the URL it is given.
 */
public class LotteryActivity extends BaseActivity {

    public LoadingDialog progressDialog;
    public WebView webView;
    public ApiService apiService;

    /**
     * Loading is stopped and the WebView destroyed before finishing. ScreenManager is told after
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
        ScreenManager.onScreenClosed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_book_layout);
        x().g();

        progressDialog = new LoadingDialog(this);

        webView = findViewById(R.id.webView);

        pb.a_2 logging = new pb.a_2();
        e0_2.a_2 clientBuilder = NetworkSetup.loggingClientBuilder(logging, pb.a_2.a_3.NONE, logging);
        e0_2 okHttpClient = new e0_2(clientBuilder);
        o_2 excluder = o_2.l;
        x_2 longPolicy = x_2.DEFAULT;
        c_2 namingPolicy = c_2.IDENTITY;
        HashMap typeAdapters = new HashMap<>();
        ArrayList factories = NetworkSetup.mergeLists(new ArrayList<>(), new ArrayList<>());
        e_2 gson = new e_2(excluder, namingPolicy, typeAdapters, false, false, false, true, false, true, false, longPolicy, factories);
        wb.o_2.b_2 retrofitBuilder = NetworkSetup.retrofitBuilder("https://admin.bookapp.example/");
        k_2 converterFactory = new k_2();
        xb.a_2 gsonFactory = NetworkSetup.converterFactory(retrofitBuilder.d, converterFactory, gson);

        apiService = (ApiService) NetworkSetup.createService(retrofitBuilder.d, gsonFactory, retrofitBuilder, okHttpClient, ApiService.class);

        // checkAccountType and lottery are sent back to back with the same dp_id. Each has its own
        // callback, so their responses can arrive in either order.
        try {
            progressDialog.dialog.show();
            s1.a_2 sp = (s1.a_2) AppUtils.getPrefs(this);
            String sp_emp_id = sp.getString("sp_emp_id", null);
            String bearerToken = sp.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dp_id", sp_emp_id);
            apiService.checkAccountType(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).G(new LotteryCallback(this, cipher));
        } catch (Exception e) {
            // A failure building this request is only printed. The dialog shown above stays up
            // unless another path dismisses it.
            e.printStackTrace();
        }

        try {
            progressDialog.dialog.show();
            s1.a_2 sp = (s1.a_2) AppUtils.getPrefs(this);
            String sp_emp_id = sp.getString("sp_emp_id", null);
            String bearerToken = sp.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("dp_id", sp_emp_id);

            apiService.lottery(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).G(new LotteryUrlCallback(this, cipher));
        } catch (Exception e) {
            // A failure building the lottery request dismisses the dialog.
            progressDialog.dismissLoading();
        }


    }

    /**
     * The dialog is shown before loading. The view and chrome clients are set before loadUrl so
     * that the first load already goes through them. JavaScript and DOM storage are enabled for
     * the page.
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
