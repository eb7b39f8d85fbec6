/*
 * Shows a two-column grid of providers or tables for one game, picked by the gameId and gameType
 * intent extras, together with the user's wallet balance. onCreate builds the ApiService, sends an
 * encrypted account-type request, fetches the balance and requests table rates. applyTableTimes
 * turns a table-times JSON into the blueTableOpen and goldenTableOpen flags and only then calls
 * loadProviders, so the game 12 filter sees those flags already set. Request bodies are JSON
 * encrypted with an AesCipher, and each reply is decrypted with the same cipher instance before
 * parsing. Balance replies pass through the static handleBalanceResponse into updateWallet, which
 * shows and stores the value.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.WacGameListCallback;
import app.handlers.WacGameListJsonCallback;
import app.handlers.GridSpacingDecoration2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.games.ProviderAdapter;
import app.games.BazarAdapter;

import app.models.GameItem;

import app.network.ApiClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import s1.PrefsStore;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import app.api.ApiService;

import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ActivityWacGameProviderList extends BaseActivity {

    public ApiService walletApi;
    public LoadingDialog loader;
    public String employeeId;
    public RecyclerView providerRecycler;
    public Integer gameType;
    /**
     * Filled in onCreate with the current date in yyyy-MM-dd form and stamped on every GameItem
     * that loadProviders builds; it stays empty until onCreate reaches that step.
     */
    public String currentDate = "";
    /**
     * Both start false, so for game 12 the Blue-Table and Golden-Table stay hidden unless
     * applyTableTimes finds a matching entry whose start and end times AppUtils.isWithinTime
     * accepts.
     */
    public boolean blueTableOpen = false, goldenTableOpen = false;
    public TextView walletText;
    public ImageView backButton, loaderImage;
    public Integer gameId;
    /**
     * The list handed to whichever adapter loadProviders creates; both reply branches append to
     * it.
     */
    public List<GameItem> gameList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        it.getStringExtra("provider_type");
        setContentView(R.layout.activity_wac_casino_list);
        TextView title = findViewById(R.id.text_v);
        title.setText(it.getStringExtra("menu"));
        // Both extras default to 0 when absent; loadProviders sends them as text, so a missing
        // gameId goes out as id "0".
        gameId = it.getIntExtra("gameId", 0);
        gameType = it.getIntExtra("gameType", 0);
        getSupportActionBar().hide();
        loader = new LoadingDialog(this);
        walletText = findViewById(R.id.txt_wallet_amount);
        backButton = findViewById(R.id.img_back);
        loaderImage = findViewById(R.id.img_loader);
        providerRecycler = findViewById(R.id.list_king_bazar);

        // employeeId comes from stored preferences; when it is null or empty, fetchWalletBalance
        // sends no request.
        PrefsStore sharedPreferences = AppUtils.getPreferences(ActivityWacGameProviderList
                .this);
        employeeId = sharedPreferences.getString("sp_emp_id", null);
        sharedPreferences.getString("sp_emp_name", null);
        // A logging interceptor at level NONE, a lenient Gson and a scalars converter are combined
        // by ApiClientFactory into the ApiService that every request on this screen uses.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder configBuilder = ApiClientFactory.loggingClientBuilder(interceptor,
                HttpLoggingInterceptor.Level.NONE, interceptor);
        OkHttpClient configuredHttpClient = configBuilder.build();
        Gson wClientConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitClientBuilder = ApiClientFactory.retrofitBuilder(
                "https://admin.gameportal.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory factory = ApiClientFactory.gsonConverterFactory(retrofitClientBuilder.converterFactories(),
                converterFactory, wClientConfig);
        walletApi = ApiClientFactory.createService(retrofitClientBuilder.converterFactories(), factory,
                retrofitClientBuilder, configuredHttpClient, ApiService.class);
        // The account-type request encrypts {"dp_id": empId} and sends the stored bearer token
        // through AppUtils.authHeader; the cipher goes along to WacGameListJsonCallback so the
        // reply can be decrypted with it. Any exception while building the request is only
        // printed.
        try {
            loader.dialog.show();
            PrefsStore accountPreferences = AppUtils.getPreferences(ActivityWacGameProviderList.this);
            String empId = accountPreferences.getString("sp_emp_id", null);
            String token = accountPreferences.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", empId);
            walletApi.checkAccType(
                    cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.authHeader(token)).enqueue(new WacGameListJsonCallback(this, cipher));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchWalletBalance(employeeId);

        // SimpleDateFormat uses the device's default time zone and locale, so the date is the
        // local calendar day.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dateFormat.format(date);
        loader.dialog.show();

        // The table-rates request is handled by WacGameListCallback, which receives this activity.
        walletApi.worliRates().enqueue(new WacGameListCallback(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the loader image requests the balance again for the same employeeId.
        loaderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWalletBalance(employeeId);
            }
        });

    }

    /**
     * Scans the data array for entries named Blue-Table and Golden-Table, ignoring case, and sets
     * the matching flag from their starttime and endtime. An entry missing from the array leaves
     * its flag unchanged, and if a name appears twice the later entry wins. A parse error or a
     * missing data, name, starttime or endtime key is caught and printed, and in that case
     * loadProviders is not reached.
     */
    public static void applyTableTimes(ActivityWacGameProviderList activity, String rawJson) {
        try {
            JSONObject obj = new JSONObject(rawJson);
            JSONArray data = obj.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                if (item.getString("name").equalsIgnoreCase("Blue-Table")) {
                    activity.blueTableOpen = AppUtils.isWithinTime(
                            item.getString("starttime"), item.getString("endtime"));
                }
                if (item.getString("name").equalsIgnoreCase("Golden-Table")) {
                    activity.goldenTableOpen = AppUtils.isWithinTime(
                            item.getString("starttime"), item.getString("endtime"));
                }
            }
            activity.loadProviders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts {"id": gameId, "type": gameType} encrypted, then decrypts the reply and fills
     * gameList. A reply whose type is "0" is read as provider entries shown with ProviderAdapter;
     * any other type is read as table entries shown with BazarAdapter. Both branches lay the grid
     * out in two columns with a 2 dp gap.
     */
    public final void loadProviders() {
        try {
            loader.dialog.show();
            final String providerType = getIntent().getStringExtra("provider_type");
            final String gameID = this.gameId.toString();
            final AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", gameID);
            jsonObject.put("type", gameType.toString());
            walletApi.getProviders1(cipher.encrypt(jsonObject.toString()).trim()).enqueue(new d_2<String>() {
                @Override
                public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                    loader.dismissLoading();
                    // The grid is built only when a() is true and b is non-null; the loader has
                    // already been dismissed either way.
                    if (apiResponse.a()) {
                        if (apiResponse.b != null) {
                            try {
                                JSONObject response = new JSONObject(cipher.decrypt(apiResponse.b).trim());
                                // An empty decrypted object leaves the grid untouched. If list is
                                // missing, optJSONArray returns null and the loop throws, which
                                // the catch below only prints.
                                if (response.length() > 0) {
                                    JSONArray jsonArray = response.optJSONArray("list");
                                    RecyclerView.Adapter<?> adapter = null;
                                    // optString yields an empty string when type is absent, so
                                    // such a reply goes to the table branch.
                                    if (response.optString("type").equals("0")) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String id = object.optString("id");
                                            String provider_id = object.optString("provider_id");
                                            String name = object.optString("name");
                                            String provider_image = object.optString("provider_image");
                                            String result = object.optString("result");
                                            String imageUrl = object.optString("imageurl");
                                            String system = object.optString("system");

                                            GameItem item = new GameItem(id, provider_id, name, result, provider_image, currentDate, providerType);
                                            item.imageUrl = imageUrl;
                                            item.system = system;
                                            gameList.add(item);
                                        }
                                        // The menu extra, also shown as the screen title, is
                                        // passed to the provider adapter.
                                        adapter = new ProviderAdapter(gameList, ActivityWacGameProviderList.this, getIntent().getStringExtra("menu"));

                                        GridLayoutManager layoutManager = new GridLayoutManager(ActivityWacGameProviderList.this, 2);
                                        int spacingPx = AppUtils.dpToPx(ActivityWacGameProviderList.this, 2);
                                        providerRecycler.addItemDecoration(new GridSpacingDecoration2(2, spacingPx, false, 0));

                                        providerRecycler.setLayoutManager(layoutManager);
                                        providerRecycler.setAdapter(adapter);
                                    } else {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            String id = object.optString("id");
                                            String name = object.optString("name");
                                            String type = object.optString("type");
                                            String image = object.optString("image");
                                            String parent = object.optString("parent");
                                            String provider = object.optString("provider");
                                            // optString turns a JSON null into the text "null", so
                                            // that case is mapped to an empty provider.
                                            if (provider.equals("null")) {
                                                provider = "";
                                            }
                                            GameItem itme = new GameItem(id, name, type, provider, image, currentDate, parent);
                                            // For game 12 only the Red-Table is always listed; Blue and Golden tables only while open
                                            List<GameItem> targetList;
                                            // Worked cases for gameID "12": Red-Table fails the
                                            // first three tests and is kept by the last branch,
                                            // while Golden-Table with goldenTableOpen false fails
                                            // the first two and hits continue. Any name other than
                                            // the three tables is skipped as well. For every other
                                            // gameID, all entries are kept.
                                            if (gameID.equalsIgnoreCase("12") && name.equalsIgnoreCase("Blue-Table") && blueTableOpen) {
                                                targetList = gameList;
                                            } else if (gameID.equalsIgnoreCase("12") && name.equalsIgnoreCase("Golden-Table") && goldenTableOpen) {
                                                targetList = gameList;
                                            } else if (gameID.equalsIgnoreCase("12") && !name.equalsIgnoreCase("Red-Table")) {

                                                continue;
                                            } else {

                                                targetList = gameList;
                                            }
                                            targetList.add(itme);
                                        }
                                        adapter = new BazarAdapter(gameList, ActivityWacGameProviderList.this);

                                        GridLayoutManager layoutManager = new GridLayoutManager(ActivityWacGameProviderList.this, 2);
                                        int spacingPx = AppUtils.dpToPx(ActivityWacGameProviderList.this, 2);
                                        providerRecycler.addItemDecoration(new GridSpacingDecoration2(2, spacingPx, false, 0));

                                        providerRecycler.setLayoutManager(layoutManager);
                                        providerRecycler.setAdapter(adapter);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                // On a request failure the loader is hidden and AppUtils.handleRequestFailure
                // decides what to show; gameList keeps its contents.
                @Override
                public void a(wb.b_2<String> apiCall, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.handleRequestFailure(ActivityWacGameProviderList.this);
                }
            });
        } catch (Exception e) {
            // A failure while building or encrypting the request only hides the loader.
            loader.dismissLoading();
        }
    }

    /**
     * The text view shows the value even when it is empty. Only a non-empty value is saved under
     * sp_wallet; an empty one raises a toast instead.
     */
    public final void updateWallet(String wallet) {
        walletText.setText(wallet);
        if (AppUtils.isNotEmpty(wallet)) {
            PrefsStore.PreferencesEditor editor = (PrefsStore.PreferencesEditor) AppUtils.getPreferences(this)
                    .edit();
            editor.putString("sp_wallet", wallet);
            editor.apply();
        } else {
            Toast.makeText(ActivityWacGameProviderList.this,
                    "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Skips the request when dpId is null or empty, so no loader appears in that case.
     */
    public final void fetchWalletBalance(String dpId) {
        if (AppUtils.isNotEmpty(dpId)) {
            try {
                loader.dialog.show();
                requestWalletBalance(dpId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the encrypted {"dp_id": dpId} with the bearer token. The same cipher instance decrypts
     * the reply, which then goes to handleBalanceResponse.
     */
    public final void requestWalletBalance(String dpId) {
        try {
            loader.dialog.show();
            final AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", dpId);
            PrefsStore sharedPreferences = AppUtils.getPreferences(ActivityWacGameProviderList.this);
            String token = sharedPreferences.getString("sp_bearer_token", null);
            walletApi.walletBalance(cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.authHeader(token)).enqueue(new d_2<String>() {
                @Override
                public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                    loader.dismissLoading();
                    // When a() is false or b is null, the reply is ignored after the loader is
                    // hidden.
                    if (apiResponse.a()) {
                        if (apiResponse.b != null) {
                            try {
                                handleBalanceResponse(ActivityWacGameProviderList.this, cipher.decrypt(apiResponse.b).trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> apiCall, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.handleRequestFailure(ActivityWacGameProviderList.this);
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * The two checks run independently: a mac id mismatch posts the event and still lets a Code of
     * "200" update the wallet. An absent macid reads as an empty string, so it also posts unless
     * AppUtils.getMacId returns an empty string. Code is compared as text, and optString turns a
     * numeric 200 into "200", so that matches too. Any other code shows the server message in a
     * toast, and malformed JSON is only printed.
     */
    public static void handleBalanceResponse(ActivityWacGameProviderList activity, String rawJson) {
        try {
            JSONObject root = new JSONObject(rawJson);
            // Posts an event when the server's mac id differs from this device's
            if (!root.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            if (root.optString("Code").equals("200")) {
                String wallet = root.optString("data");
                activity.updateWallet(wallet);
            } else {
                Toast.makeText(activity, "" + root.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
