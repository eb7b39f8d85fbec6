/*
 * Sets up the API service in onCreate, then sends three encrypted requests keyed by the stored
 * "sp_emp_id": an account check handled by BankResponseCallback, a wallet balance fetch, and a
 * details request handled by WacSsgCallback. Each request body is the JSON object {"dp_id": id},
 * encrypted with a fresh AesCipher, trimmed, and sent with a bearer header built from
 * "sp_bearer_token". The static handlers parse the decrypted JSON, post a MacIdMismatchEvent when
 * the reply's "macid" differs from AppUtils.getMacId, and then update the screen.
 * handleWacSsgResponse is the step that sets request and root, and loadGameList sends root as its
 * body, so the game list can only be requested after that handler has run.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.games.BazarAdapter;
import app.handlers.AesCipher;
import app.handlers.BankResponseCallback;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.WacSsgCallback;
import app.models.GameItem;
import app.network.ApiClientFactory;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.DataModel.Request;
import com.pritador.project.os.DataModel.Root;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

import wb.b_2;
import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Live casino (SSG) game list screen. Shows the wallet balance and loads the
 * game grid once the registration request for the player has been built.
 */
public class ActivityWacSsg extends BaseActivity {

    public LoadingDialog loadingDialog;
    public TextView walletText;
    public ImageView backButton;
    public ImageView loaderImage;
    public RecyclerView gameListView;

    /**
     * Read from "sp_emp_id" in onCreate and used by the loader tap; handleWacSsgResponse also
     * copies it into the registration Request.
     */
    public String employeeId;
    /**
     * Set in onCreate to today's date in yyyy-MM-dd form and stamped on every GameItem built in
     * loadGameList.
     */
    public String currentDate = "";

    public ApiService apiService;
    /**
     * Each successful loadGameList reply appends to this list and nothing here clears it, so a
     * second load adds its items after the first ones.
     */
    public List<GameItem> gameList = new ArrayList<>();

    // Populated during the registration handshake and reused for the game list call.
    public Request request;
    /**
     * Wraps request and stays null until handleWacSsgResponse assigns it; loadGameList sends it as
     * the request body.
     */
    public Root root;

    /**
     * Binds the views and builds apiService first, because all three requests that follow go
     * through it; they are then enqueued in this order: account check, wallet fetch, details.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssg_game_list);

        TextView headerTitle = findViewById(R.id.text_v);
        headerTitle.setText("Live Casino - SSG");

        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(this);
        walletText = findViewById(R.id.txt_wallet_amount);
        backButton = findViewById(R.id.img_back);
        loaderImage = findViewById(R.id.img_loader);
        gameListView = findViewById(R.id.list_king_bazar);

        SharedPreferences preferences = AppUtils.getPreferences(ActivityWacSsg.this);
        employeeId = preferences.getString("sp_emp_id", null);
        // The value read here is discarded; handleWacSsgResponse reads "sp_emp_name" again when it
        // needs a fallback name.
        preferences.getString("sp_emp_name", null);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(
                loggingInterceptor,
                HttpLoggingInterceptor.Level.NONE,
                loggingInterceptor
        );

        OkHttpClient httpClient = builder.build();
        // Lenient parsing lets this Gson accept malformed JSON, such as unquoted names, that
        // strict mode rejects.
        Gson config = new GsonBuilder().setLenient().create();

        Retrofit.Builder retrofit = ApiClientFactory.retrofitBuilder("https://api.backend.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();

        GsonConverterFactory callAdapterFactory = ApiClientFactory.gsonConverterFactory(
                retrofit.converterFactories(),
                converterFactory,
                config
        );

        apiService = ApiClientFactory.create(
                retrofit.converterFactories(),
                callAdapterFactory,
                retrofit,
                httpClient,
                ApiService.class
        );

        // If building the account check fails, only the stack trace is printed; dismissing the
        // dialog on a reply is left to BankResponseCallback.
        try {
            loadingDialog.dialog.show();
            SharedPreferences prefs = AppUtils.getPreferences(ActivityWacSsg.this);
            // This local shadows the field but holds the same stored value.
            String employeeId = prefs.getString("sp_emp_id", null);
            String bearerToken = prefs.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();
            requestBody.put("dp_id", employeeId);
            // The ciphertext is trimmed before sending, and every decrypt in this class is trimmed
            // the same way.
            String enc = cipher.encrypt(requestBody.toString()).trim();
            apiService.checkAccType(enc, AppUtils.bearerHeader(bearerToken)
            ).enqueue(new BankResponseCallback(ActivityWacSsg.this, cipher));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the field read above; refreshWallet returns at once when the id is not valid, so a
        // missing id never triggers a wallet call.
        refreshWallet(employeeId);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();
        currentDate = formatter.format(date);

        // The same cipher object that encrypted this body is passed to WacSsgCallback; unlike the
        // first block, a failure here dismisses the loading dialog.
        try {
            loadingDialog.dialog.show();
            SharedPreferences prefs = AppUtils.getPreferences(ActivityWacSsg.this);
            String employeeId = prefs.getString("sp_emp_id", null);
            String bearerToken = prefs.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();
            requestBody.put("dp_id", employeeId);
            String enc = cipher.encrypt(requestBody.toString()).trim();
            apiService.userAddressDetails(enc, AppUtils.bearerHeader(bearerToken)
            ).enqueue(new WacSsgCallback(ActivityWacSsg.this, cipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        backButton.setOnClickListener(v -> finish());
        // Tapping the loader image fetches the balance again for the same id.
        loaderImage.setOnClickListener(v -> refreshWallet(employeeId));
    }

    /**
     * Checks AppUtils.isValid before showing anything, so an invalid id returns without showing
     * the dialog or sending a request.
     */
    public final void refreshWallet(String dpId) {
        if (!AppUtils.isValid(dpId)) {
            return;
        }
        try {
            loadingDialog.dialog.show();
            requestWallet(dpId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the encrypted {"dp_id": dpId} body, and the reply is decrypted with the same cipher
     * instance created here before it is passed to handleWalletResponse.
     */
    public final void requestWallet(String dpId) {
        try {
            loadingDialog.dialog.show();
            AesCipher cipher = new AesCipher();

            JSONObject body = new JSONObject();
            body.put("dp_id", dpId);

            SharedPreferences prefs = AppUtils.getPreferences(ActivityWacSsg.this);
            String bearerToken = prefs.getString("sp_bearer_token", null);

            apiService.walletBalance(cipher.encrypt(body.toString()).trim(),
                    AppUtils.bearerHeader(bearerToken)
            ).enqueue(new d_2<String>() {
                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    // The dialog is dismissed before response.a() and response.b are checked, so
                    // it closes on every reply that reaches this method.
                    loadingDialog.dismissLoading();

                    // The reply is decrypted only when response.a() is true and response.b is not
                    // null; otherwise the method ends without any message.
                    if (response.a() && response.b != null) {
                        String resp = response.b;
                        try {
                            String decryptedResponse = cipher.decrypt(resp).trim();
                            handleWalletResponse(ActivityWacSsg.this, decryptedResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void a(b_2<String> call, Throwable t) {
                    // On a failure the dialog is closed first, then the shared error from
                    // AppUtils.showError is shown.
                    loadingDialog.dismissLoading();
                    AppUtils.showError(ActivityWacSsg.this);
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Static, so the activity is passed in. A mac mismatch only posts the event and does not stop
     * processing. Code must be the string "200": for example {"Code":"200","data":"150.00"} shows
     * 150.00, while any other Code shows "message" in a toast.
     */
    public static void handleWalletResponse(ActivityWacSsg activity, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            if (!obj.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            if (obj.optString("Code").equals("200")) {
                String walletAmount = obj.optString("data");
                System.out.println(walletAmount);
                activity.showWalletBalance(walletAmount);
            } else {
                // optString returns "" for a missing key, so a reply without "message" shows an
                // empty toast.
                Toast.makeText(activity, "" + obj.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text view is set before validation, so an invalid amount is still displayed and the
     * not-found toast follows; only a valid amount is saved under "sp_wallet".
     */
    public final void showWalletBalance(String walletAmount) {
        System.out.println(walletAmount);
        walletText.setText(walletAmount);
        if (AppUtils.isValid(walletAmount)) {
            SharedPreferences preferences = AppUtils.getPreferences(ActivityWacSsg.this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("sp_wallet", walletAmount);
            editor.apply();
            editor.commit();
        } else {
            Toast.makeText(ActivityWacSsg.this, "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getString throws when "firstname" is absent and the catch only prints it, so request and
     * root stay unset and no game list is requested.
     */
    public static void handleWacSsgResponse(ActivityWacSsg activity, String response) {
        try {
            JSONObject obj = new JSONObject(response);

            if (!obj.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            String rawUsername = obj.getString("firstname");
            SharedPreferences prefs = AppUtils.getPreferences(activity);
            String employeeName = rawUsername;
            // Falls back to the stored "sp_emp_name" when AppUtils.isNotEmpty rejects the name
            // from the reply.
            if (!AppUtils.isNotEmpty(employeeName)) {
                employeeName = prefs.getString("sp_emp_name", null);
            }

            // The same name fills two constructor slots, and employeeId + "" yields the text
            // "null" when the id is null.
            activity.request = new Request("registration", activity.employeeId + "", "INR", employeeName, employeeName, "1", "1");
            activity.root = new Root(activity.request);
            // Calling loadGameList from here ensures the list request goes out only after root
            // exists.
            activity.loadGameList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends root as an object rather than encrypted text, and decrypts the reply with a new
     * AesCipher, because no cipher was used to build this request.
     */
    public final void loadGameList() {
        try {
            loadingDialog.dialog.show();
            SharedPreferences preferences = AppUtils.getPreferences(ActivityWacSsg.this);
            String bearerToken = preferences.getString("sp_bearer_token", null);

            apiService.getLiveGames(root, AppUtils.bearerHeader(bearerToken)).enqueue(new d_2<String>() {
                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if (!response.a() || response.b == null) {
                        return;
                    }
                    String responseBody = response.b;

                    try {
                        AesCipher cipher = new AesCipher();
                        String decryptedData = cipher.decrypt(responseBody).trim();

                        // The decrypted text must be a JSON array; anything else throws, and the
                        // catch below only prints the trace.
                        JSONArray jsonArray = new JSONArray(decryptedData);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject eachObject = jsonArray.getJSONObject(i);
                                String id = eachObject.optString("id");
                                String gameName = eachObject.optString("name");
                                String gameType = eachObject.optString("type");
                                String gameImage = eachObject.optString("image");
                                String parent = eachObject.optString("parent");
                                String provider = eachObject.optString("provider");

                                // For a JSON null, Android's optString returns the text "null", so
                                // that text is mapped to an empty provider here.
                                if (provider.equals("null")) {
                                    provider = "";
                                }

                                GameItem kingData = new GameItem(
                                        id,
                                        gameName,
                                        gameType,
                                        provider,
                                        gameImage,
                                        currentDate,
                                        parent);
                                gameList.add(kingData);
                            }

                            // The adapter and two-column grid are set only when the array is
                            // non-empty; an empty array leaves the grid as it was.
                            BazarAdapter adapter = new BazarAdapter(gameList, ActivityWacSsg.this);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(ActivityWacSsg.this, 2);
                            gameListView.setLayoutManager(mLayoutManager);
                            gameListView.setAdapter(adapter);
                            loadingDialog.dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showError(ActivityWacSsg.this);
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

}
