/*
 * Lists games for one provider and shows the user's wallet balance. onCreate reads the title and
 * provider fields from the launching Intent, builds its own ApiService, fetches the wallet, then
 * posts an encrypted provider request to getGameList with an ActivityWacGameListCallback. The
 * wallet path runs through requestWallet, which decrypts the reply for handleResponse, which in
 * turn calls showWalletBalance to display and save the balance. Tapping the loader image repeats
 * the wallet fetch, and loadingDialog is shared by both requests.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import app.handlers.ActivityWacGameListCallback;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.models.GameItem;

import app.network.ApiClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

import s1.PrefsStore;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;

public class ActivityWacGameList extends BaseActivity {
    public TextView walletAmount;
    public ImageView backButton, loaderImage;
    public RecyclerView gameList;
    public LoadingDialog loadingDialog;
    public ApiService api;
    public List<GameItem> games = new ArrayList<GameItem>();
    public String empId, date = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        String gtype=intent.getStringExtra("game_type");
        System.out.println(gtype);

        setContentView(R.layout.activity_wac_casino_list);
        TextView textView=findViewById(R.id.text_v);
        textView.setText(intent.getStringExtra("menu"));
        getToolbarHelper().setup();
        loadingDialog = new LoadingDialog(this);
        walletAmount = (TextView) findViewById(R.id.txt_wallet_amount);
        backButton = (ImageView) findViewById(R.id.img_back);
        loaderImage = (ImageView) findViewById(R.id.img_loader);
        gameList = (RecyclerView) findViewById(R.id.list_king_bazar);
        PrefsStore appPreferences = AppUtils.getPrefs(this);
        empId = appPreferences.getString("sp_emp_id", null);
        String empName = appPreferences.getString("sp_emp_name", null);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Lenient Gson without HTML escaping disabled
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        api = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, client, ApiService.class);
        // The wallet call is queued before the game list call, but both run asynchronously, so
        // their replies can arrive in either order.
        fetchWallet(empId);

        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat built from a pattern alone uses the device's default locale and time
        // zone, so date is today's local date in year-month-day form.
        date = formatter.format(currentDate);

        try {
            loadingDialog.dialog.show();
            Intent i = getIntent();
            String provider_type = i.getStringExtra("provider_type");
            String provider_id = i.getStringExtra("provider_id");
            String provider_name = i.getStringExtra("provider_name");
            String system = i.getStringExtra("system");

            JSONObject requestObject = new JSONObject();
            requestObject.put("provider_id", provider_id);
            requestObject.put("provider_name", provider_name);
            // The body is {provider_id, provider_name, system}; a missing extra is null, which put
            // drops. Unlike the wallet call, no bearer token is sent.
            requestObject.put("system", system);

            AesCipher encryption = new AesCipher();
            String encrypt = encryption.encrypt(requestObject.toString()).trim();

            Call<String> call = api.getGameList(encrypt);
            call.enqueue(new ActivityWacGameListCallback(this, encryption));
        } catch (Exception e) {
            // Only errors raised before enqueue reach this catch; it closes the dialog.
            loadingDialog.dismissLoading();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the loader image refreshes the wallet balance.
        loaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWallet(empId);
            }
        });

    }

    /**
     * Skips the request entirely when AppUtils.isValid rejects the id, so no dialog is shown
     * without an id.
     */
    public final void fetchWallet(String dpId) {
        if (AppUtils.isValid(dpId)) {
            try {
                loadingDialog.dialog.show();
                requestWallet(dpId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestWallet(String dp_id) {
        try {
            loadingDialog.dialog.show();
            AesCipher encryption = new AesCipher();
            JSONObject requestObject = new JSONObject();
            requestObject.put("dp_id", dp_id);
            PrefsStore appPreference = AppUtils.getPrefs(ActivityWacGameList.this);
            String strBearerToken = appPreference.getString("sp_bearer_token", null);
            // The payload is {"dp_id": id}, encrypted and trimmed, sent with the saved bearer
            // token.
            Call<String> call = api.walletBalance(encryption.encrypt(requestObject.toString()).trim(), AppUtils.bearerHeader(strBearerToken));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The dialog closes on any response; a non-2xx reply or an empty body ends
                    // with nothing shown.
                    loadingDialog.dismissLoading();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                String body = (String) response.body();
                                // The same cipher instance that encrypted the request decrypts the
                                // reply; a decrypt failure is only printed.
                                handleResponse(ActivityWacGameList.this, encryption.decrypt(body).trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showConnectionError(ActivityWacGameList.this);
                }
            });

        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Expects JSON with Code, message, data and macid. Code is read with optString, so a numeric
     * 200 and a string "200" both match; any other code shows the message as a toast. A macid
     * mismatch posts MacIdMismatchEvent, but the balance is still processed.
     */
    public static void handleResponse(ActivityWacGameList context, String body) {
        try {
            JSONObject resp = new JSONObject(body);
            if (!resp.optString("macid").equalsIgnoreCase(AppUtils.getMacId(context))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String strResCode = resp.optString("Code");
            String strResMsg = resp.optString("message");
            if (strResCode.equals("200")) {
                String strData = resp.optString("data");
                System.out.println(strData);
                context.showWalletBalance(strData);
            } else {
                Toast.makeText(context, "" + strResMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the value as given, then saves it as "sp_wallet" only if AppUtils.isValid accepts it;
     * otherwise a toast reports no balance, even though the text has already been set.
     */
    public final void showWalletBalance(String strData) {
        System.out.println(strData);
        walletAmount.setText(strData);
        if (AppUtils.isValid(strData)) {
            PrefsStore appPreference = AppUtils.getPrefs(ActivityWacGameList.this);
            PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) appPreference.edit();
            editor.putString("sp_wallet", strData);
            editor.apply();
            editor.commit();
        } else {
            Toast.makeText(ActivityWacGameList.this, "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

}
