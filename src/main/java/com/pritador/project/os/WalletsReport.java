package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;

import ab.e0_2;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.TabFragmentAdapter;
import app.helpers.ApiClientFactory;
import app.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import p8.e_2;
import p8.x_2;

import r8.o_2;

import tb.c_2;

import wb.d_2;
import wb.n_2;

import yb.k_2;

public class WalletsReport extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LoadingDialog loadingDialog;
    public TabFragmentAdapter pagerAdapter;
    public TextView walletText;
    public ApiService api;

    @SuppressLint("SetTextI18n")
    public static void handleWalletResponse(WalletsReport walletsReport, String password) {
        try {
            JSONObject jObject = new JSONObject(password.toString());
            String MacId = jObject.optString("macid");
            if (!MacId.equalsIgnoreCase(AppUtils.getMacId(walletsReport))) {
                c_2.b().f(new MacIdMismatchEvent());
            }
            if (jObject.optString("Code").equals("200")) {
                walletsReport.saveWallet(jObject.optString("data"));
            } else {
                Toast.makeText(walletsReport, "" + jObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void fetchWallet(String dpId) {
        try {
            loadingDialog.dialog.show();
            final AesCipher cipher = new AesCipher();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", dpId);

            String bearerToken = AppUtils.getPrefs(WalletsReport.this)
                    .getString("sp_bearer_token", null);

            api.walletBalance(cipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearerToken))
                    .G(new d_2<String>() {
                        @Override
                        public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                            loadingDialog.dismissLoading();
                            if (apiResponse.a()) {
                                String response = (String) apiResponse.b;
                                if (response != null) {
                                    try {
                                        String password = cipher.decrypt(response.toString()).trim();
                                        handleWalletResponse(WalletsReport.this, password);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void a(wb.b_2<String> apiCall, Throwable throwable) {
                            loadingDialog.dismissLoading();
                            AppUtils.showServerError(WalletsReport.this);
                        }
                    });
        }catch (Exception er){
            loadingDialog.dismissLoading();
        }
    }

    public final void loadWallet(){
        SharedPreferences prefs = AppUtils.getPrefs(WalletsReport.this);
        String dpID = prefs.getString("sp_emp_id", null);
        String username = prefs.getString("sp_emp_name", null);

        walletText.setText("0.0");

        if (AppUtils.isNotEmpty(dpID)) {
            loadingDialog.dialog.show();
            try {
                fetchWallet(dpID);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallets_history);
        x().g();

        loadingDialog = new LoadingDialog(this);
        viewPager = findViewById(R.id.viewpager_reports_payrolls);
        tabLayout = findViewById(R.id.tablayout_reports_payrolls);
        tabLayout.setupWithViewPager(viewPager);

        ImageView depositAmt = (ImageView) findViewById(R.id.deposit_amount);
        ImageView withdrawAmt = (ImageView) findViewById(R.id.withdraw_amount);
        walletText = (TextView) findViewById(R.id.wallet_text_v_payment_wallet);

        viewPager.setAdapter(null);
        pagerAdapter = new TabFragmentAdapter(s());
        pagerAdapter.fragments.add(new FundHistory());
        pagerAdapter.titles.add("Account Statement");
        pagerAdapter.fragments.add(new FundRequests());
        pagerAdapter.titles.add("Requests");
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // API client for getting wallet
        {
            pb.a_2 loggerInterceptor = new pb.a_2();
            e0_2.a_2 builder = ApiClientFactory.createClientBuilder(loggerInterceptor, pb.a_2.a_3.NONE, loggerInterceptor);
            e0_2 client = new e0_2(builder);

            o_2 defaults = o_2.l;
            x_2 mode = x_2.DEFAULT;
            p8.c_2 policy = p8.c_2.IDENTITY;
            HashMap headers = new HashMap<>();
            ArrayList converters = ApiClientFactory.createList(new ArrayList<>(), new ArrayList<>());
            e_2 config = new e_2(defaults, policy, headers, false, false, false, true, false, true, false, mode, converters);
            wb.o_2.b_2 apiBuilder = ApiClientFactory.createBuilder("https://backend.example/");

            k_2 converterFactory = new k_2();
            xb.a_2 callAdapterFactory = ApiClientFactory
                    .createCallAdapterFactory(apiBuilder.d, converterFactory, config);
            ApiService apiService = (ApiService) ApiClientFactory
                    .createService(apiBuilder.d, callAdapterFactory, apiBuilder, client, ApiService.class);
            api = apiService;
        }
        loadWallet();
    }

    public final void saveWallet(String walletBalance) {
        if (AppUtils.isNotEmpty(walletBalance)) {
            SharedPreferences.Editor editor = AppUtils.getPrefs(this).edit();
            editor.putString("sp_wallet", walletBalance);
            editor.apply();
            editor.commit();
            walletText.setText(walletBalance);
        } else {
            Toast.makeText(this, "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View view) {
        finish();
    }

    public void update(View view) {
        loadWallet();
    }
}
