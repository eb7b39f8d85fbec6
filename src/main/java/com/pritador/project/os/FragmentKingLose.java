/*
 * Shows a paged, date-filtered list of bet records fetched from the kingBazaarGameList endpoint.
 * onCreateView builds the ApiService, sets both date labels to today and passes this fragment to
 * the click and date handlers. loadLoseOrdersIfIdPresent is the guarded entry point: it calls
 * fetchLoseOrders, which sends the encrypted filter and page window with the bearer token. The
 * decrypted reply goes through parseLoseOrders into BetRecord objects, and showLoseOrders then
 * updates the list, the empty text and the paging buttons. The public offset and date labels are
 * the state shared with the handlers, and whatever they hold when fetchLoseOrders runs is what
 * gets requested.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import app.games.KingResultAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import f1.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.FragmentKingLoseClick;
import app.handlers.FragmentKingLoseClickListener;
import app.handlers.KingLoseAltDateListener;
import app.handlers.KingLoseAltPanelClick;
import app.handlers.KingLoseDateListener;
import app.handlers.KingLosePanelClick;
import app.handlers.KingLoseResetListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import app.models.BetRecord;

import app.network.ApiClientFactory;

import com.google.gson.Gson;

import app.api.ApiService;

import utils.AppUtils;

import wb.b_2;
import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class FragmentKingLose extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyInfoText;
    public TextView fromDateText;
    public TextView toDateText;
    /**
     * Both calendars are hidden when the view is created and are reachable by the handlers through
     * these public fields.
     */
    public CalendarView fromCalendar, toCalendar;

    public LinearLayoutManager layoutManager;

    public ApiService api;

    public KingResultAdapter adapter;
    /**
     * Start index of the current page, sent as offset1. showLoseOrders shows the Previous button
     * whenever this is above 0.
     */
    public int offset = 0;
    public Button previousButton;
    public Button nextButton;
    public ImageView searchIcon;
    public LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilds the network client and all view references each time the view is created, so
        // the fields always point at the current layout.
        View rootView = inflater.inflate(R.layout.king_lose_fragment, container, false);

        progressDialog = new LoadingDialog(i());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder newBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient userAgent = newBuilder.build();

        Gson clientConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");

        ScalarsConverterFactory apiConverterFactory = ScalarsConverterFactory.create();

        GsonConverterFactory callAdapterFactory = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), apiConverterFactory, clientConfig);

        // Set here, so fetchLoseOrders is only usable after the view has been created.
        api = ApiClientFactory.createService(apiClientBuilder.converterFactories(), callAdapterFactory, apiClientBuilder, userAgent, ApiService.class);

        s1.PrefsStore prefs = AppUtils.getPrefs(i());

        String dpId = prefs.getString("sp_emp_id", null);

        String dpUserName = prefs.getString("sp_emp_name", null);


        recyclerView = rootView.findViewById(R.id.recycler_transaction_lose);
        emptyInfoText = rootView.findViewById(R.id.live_orders_info_tv_lose);
        fromDateText = rootView.findViewById(R.id.tvFromDate);
        toDateText = rootView.findViewById(R.id.tvToDate);
        // Both bounds start as today's date in yyyy-MM-dd. Locale.US keeps the digits ASCII
        // whatever the device locale, and fetchLoseOrders sends these label texts verbatim as
        // fromDate and toDate.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(currentDate);
        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);
        fromCalendar = rootView.findViewById(R.id.cvFromDate);
        fromCalendar.setVisibility(View.GONE);
        toCalendar = rootView.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        nextButton = rootView.findViewById(R.id.btnNext);
        searchIcon = rootView.findViewById(R.id.ivSearch);

        // Each handler is built with this fragment, which gives it the public fields and methods
        // above.
        previousButton.setOnClickListener(new FragmentKingLoseClickListener(this));
        nextButton.setOnClickListener(new FragmentKingLoseClick(this));
        fromDateText.setOnClickListener(new KingLosePanelClick(this));
        toDateText.setOnClickListener(new KingLoseAltPanelClick(this));
        fromCalendar.setOnDateChangeListener(new KingLoseDateListener(this));
        toCalendar.setOnDateChangeListener(new KingLoseAltDateListener(this));
        searchIcon.setOnClickListener(new KingLoseResetListener(this));

        return rootView;
    }

    /**
     * Guards the fetch: a null or empty id only shows a toast. Exceptions thrown by
     * fetchLoseOrders are printed rather than propagated.
     */
    public static void loadLoseOrdersIfIdPresent(FragmentKingLose fragment, String dpId, String status) {
        if (AppUtils.isNotEmpty(dpId)) {
            try {
                fragment.fetchLoseOrders(dpId, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The caller supplies the status filter; the page window comes from offset, and the date range
     * comes from the labels as they currently read.
     */
    public final void fetchLoseOrders(String dpId, String status) {
        try {
            progressDialog.dialog.show();
            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();
            requestBody.put("dp_id", dpId);
            requestBody.put("status", status);
            // offset1 is the start index and offset2 the fixed count of 10. The same 10 is the
            // threshold in showLoseOrders that decides whether Next shows. Example: with offset
            // 20, the body carries offset1=20 and offset2=10.
            requestBody.put("offset1", offset);
            requestBody.put("offset2", 10);
            requestBody.put("fromDate", fromDateText.getText().toString());
            requestBody.put("toDate", toDateText.getText().toString());

            s1.PrefsStore prefs = AppUtils.getPrefs(i());
            // The token may be null if it was never saved; bearerHeader receives it unchanged.
            String token = prefs.getString("sp_bearer_token", null);
            String encode = cipher.encrypt(requestBody.toString());

            // The cipher is captured by the callback, so the reply is decrypted with the same
            // AesCipher instance.
            api.kingBazaarGameList(encode.trim(), AppUtils.bearerHeader(token)).enqueue(new d_2<String>() {
                @Override
                public void a(b_2<String> call, Throwable t) {
                    // Given a Throwable, the callback closes the dialog and shows AppUtils'
                    // generic error against this fragment.
                    progressDialog.dismissLoading();
                    AppUtils.showError(FragmentKingLose.this.i());
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    // Closed first on every reply. When response.a() is false or the body b is
                    // null, the list is left as it was and no message is shown.
                    progressDialog.dismissLoading();
                    if (response.a()) {
                        String body = response.b;
                        if (body != null) {
                            try {
                                String decode = cipher.decrypt(body);
                                parseLoseOrders(FragmentKingLose.this, decode.trim());
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception ignored) {
            // Errors while building or encrypting the request only hide the dialog.
            progressDialog.dismissLoading();
        }
    }

    /**
     * Static helper fed the decrypted reply. It compares macid with AppUtils.getMacId, collects
     * data items when the code is "200", and always hands the result to showLoseOrders unless JSON
     * parsing throws.
     */
    public static void parseLoseOrders(FragmentKingLose fragment, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // A mismatch only posts a MacIdMismatchEvent for subscribers elsewhere; parsing and
            // display go on regardless.
            if (!obj.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            ArrayList<BetRecord> orders = new ArrayList<>();
            // Any code other than "200" leaves the list empty, so showLoseOrders shows the empty
            // text and hides Next.
            if (obj.optString("Code").equals("200")) {
                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // Every field except "time" uses getString. One item missing a required key
                    // throws JSONException and drops the whole page, so the screen is not updated.
                    BetRecord record = new BetRecord(
                            item.getString("id"), item.getString("bazar"), item.getString("game"), item.getString("game_type"), item.optString("time"), item.getString("result_date"),
                            item.getString("money"), item.getString("status"), item.getString("winning_amount"), item.getString("commission"));

                    orders.add(record);
                }
            }
            fragment.showLoseOrders(orders);
        } catch (JSONException e) {
            // Only JSONException is caught here; other exceptions reach the catch in the fetch
            // callback and are printed there.
            e.printStackTrace();
        }
    }

    /**
     * Sets the paging buttons, then installs a new adapter. Examples: offset 0 with 10 records
     * shows Next and hides Previous; offset 10 with 4 records shows Previous and hides Next;
     * offset 0 with 0 records hides both.
     */
    public final void showLoseOrders(ArrayList<BetRecord> model) {
        if (model.size() >= 10) {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }

        // Both branches install the same new vertical layout manager (orientation 1 is
        // LinearLayoutManager.VERTICAL) and a fresh adapter. They differ only in whether the empty
        // text is shown, so the previous page's list is always replaced.
        if (model.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new KingResultAdapter(i(), model);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyInfoText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new KingResultAdapter(i(), model);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyInfoText.setVisibility(View.VISIBLE);
        }
    }
}
