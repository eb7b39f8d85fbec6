/*
 * Wallet screen with two tabs, FundHistory and FundRequests, under a ViewPager, plus a balance
 * fetched from the backend. onCreate builds the tabs and the ApiService, then loadWallet resets
 * the shown balance to "0.0" and, when a user id is stored, fetchWallet sends an encrypted
 * {"dp_id": ...} request with the bearer token. The reply is decrypted with the same cipher and
 * passed to handleWalletResponse, which posts a MacIdMismatchEvent when the reply's macid differs
 * from this device's and saves the data field through saveWallet on Code "200". The update button
 * repeats loadWallet.
 */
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

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.TabFragmentAdapter;
import app.network.ApiClientFactory;
import utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class WalletsReport extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public LoadingDialog loadingDialog;
    public TabFragmentAdapter pagerAdapter;
    /**
     * Reset to "0.0" on each load and set to a real value only by saveWallet.
     */
    public TextView walletText;
    public ApiService api;

    /**
     * The parameter named password holds the decrypted reply text. The macid comparison ignores
     * case, and a mismatch does not stop processing: a Code "200" reply is still saved. Example: a
     * reply with a matching macid, Code "200" and data "150" stores "150" under sp_wallet and
     * shows it.
     */
    @SuppressLint("SetTextI18n")
    public static void handleWalletResponse(WalletsReport walletsReport, String password) {
        try {
            JSONObject jObject = new JSONObject(password.toString());
            String MacId = jObject.optString("macid");
            if (!MacId.equalsIgnoreCase(AppUtils.getMacId(walletsReport))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // The status key here is "Code" with a capital C; any other value, or a missing key,
            // shows the message field as a short toast.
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
            // One cipher encrypts the request and decrypts the reply inside the anonymous handler
            // below.
            final AesCipher cipher = new AesCipher();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", dpId);

            String bearerToken = AppUtils.getPrefs(WalletsReport.this)
                    .getString("sp_bearer_token", null);

            api.walletBalance(cipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearerToken))
                    .enqueue(new d_2<String>() {
                        @Override
                        public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                            // Dismissed before checking apiResponse.a(), so the dialog closes
                            // whatever the outcome; when a() is false or the body is null nothing
                            // else is shown.
                            loadingDialog.dismissLoading();
                            if (apiResponse.a()) {
                                String response = (String) apiResponse.b;
                                if (response != null) {
                                    try {
                                        // The whole body is one encrypted string; a decryption
                                        // failure lands in the catch below and shows the server
                                        // error.
                                        String password = cipher.decrypt(response.toString()).trim();
                                        handleWalletResponse(WalletsReport.this, password);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AppUtils.showServerError(WalletsReport.this);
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
            // Covers failures while building or enqueuing the request.
            er.printStackTrace();
            loadingDialog.dismissLoading();
            AppUtils.showServerError(WalletsReport.this);
        }
    }

    public final void loadWallet(){
        SharedPreferences prefs = AppUtils.getPrefs(WalletsReport.this);
        String dpID = prefs.getString("sp_emp_id", null);
        String username = prefs.getString("sp_emp_name", null);

        // Reset first, so without a stored user id the screen shows "0.0" and no request is made.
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
        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(this);
        viewPager = findViewById(R.id.viewpager_reports_payrolls);
        tabLayout = findViewById(R.id.tablayout_reports_payrolls);
        tabLayout.setupWithViewPager(viewPager);

        ImageView depositAmt = (ImageView) findViewById(R.id.deposit_amount);
        ImageView withdrawAmt = (ImageView) findViewById(R.id.withdraw_amount);
        walletText = (TextView) findViewById(R.id.wallet_text_v_payment_wallet);

        // The adapter is cleared before the new one is filled; fragments and titles are added in
        // pairs, so tab 0 is "Account Statement" and tab 1 is "Requests".
        viewPager.setAdapter(null);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(new FundHistory());
        pagerAdapter.titles.add("Account Statement");
        pagerAdapter.fragments.add(new FundRequests());
        pagerAdapter.titles.add("Requests");
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // API client for getting wallet
        {
            HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor();
            OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(loggerInterceptor, HttpLoggingInterceptor.Level.NONE, loggerInterceptor);
            OkHttpClient client = builder.build();

            Gson config = new GsonBuilder().setLenient().create();
            Retrofit.Builder apiBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");

            ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
            GsonConverterFactory callAdapterFactory = ApiClientFactory
                    .gsonConverterFactory(apiBuilder.converterFactories(), converterFactory, config);
            ApiService apiService = ApiClientFactory
                    .createService(apiBuilder.converterFactories(), callAdapterFactory, apiBuilder, client, ApiService.class);
            api = apiService;
        }
        // Runs only after api is built, since fetchWallet uses it.
        loadWallet();
    }

    public final void saveWallet(String walletBalance) {
        // An empty or missing balance shows a toast and leaves the "0.0" set by loadWallet.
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

    /**
     * Refresh handler: reruns loadWallet, so the balance reads "0.0" until the new reply arrives.
     */
    public void update(View view) {
        loadWallet();
    }
}
