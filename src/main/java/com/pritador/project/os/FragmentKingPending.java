/*
 * Shows a paged, date-filtered list of bet records fetched from the kingBazaarGameList endpoint,
 * keeping the last page in the pendingOrders field. onCreateView builds the ApiService, sets both
 * date labels to today and gives this fragment to the click and date handlers.
 * loadPendingOrdersIfIdPresent checks the id and calls fetchPendingOrders, which sends the
 * encrypted filter and page window with the bearer token. The decrypted reply goes to
 * parsePendingOrders, which parses the records, replaces pendingOrders and updates the list, the
 * empty text and the paging buttons itself. The offset and the date label texts are the shared
 * state read at each fetch.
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
import app.handlers.FragmentKingPendingHideListener;
import app.handlers.FragmentKingPendingShowListener;
import app.handlers.KingPendingAltDateChangeListener;
import app.handlers.KingPendingClickListener;
import app.handlers.KingPendingClickListener2;
import app.handlers.KingPendingDateChangeListener;
import app.handlers.LoadingDialog;
import app.handlers.PendingRefreshClickListener;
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

public class FragmentKingPending extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyInfoText;
    public TextView fromDateText;
    public TextView toDateText;
    public CalendarView fromCalendar;
    public CalendarView toCalendar;
    /**
     * Its handler is built with this fragment and receives the same access to fields as the other
     * handlers.
     */
    public ImageView searchIcon;
    public LinearLayoutManager layoutManager;
    public Button previousButton;
    /**
     * Holds the last parsed page. It is cleared when the view is created, replaced wholesale by
     * parsePendingOrders, and passed to each new adapter.
     */
    public ArrayList<BetRecord> pendingOrders = new ArrayList<>();
    /**
     * Start index of the current page, sent as offset1; any value above 0 makes parsePendingOrders
     * show Previous.
     */
    public int offset = 0;
    public Button nextButton;
    public KingResultAdapter adapter;
    public LoadingDialog progressDialog;

    public ApiService api;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.king_pending_fragment, container, false);
        // The fragment instance can outlive its view, so the retained list is emptied before the
        // new view is built.
        pendingOrders.clear();

        progressDialog = new LoadingDialog(i());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder newBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient httpClient = newBuilder.build();

        Gson clientConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");

        ScalarsConverterFactory apiConverterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory callAdapterFactory = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), apiConverterFactory, clientConfig);

        // Set here, so fetchPendingOrders works only after the view exists.
        api = ApiClientFactory.createService(apiClientBuilder.converterFactories(), callAdapterFactory, apiClientBuilder, httpClient, ApiService.class);

        s1.PrefsStore prefs = AppUtils.getPrefs(i());

        String dpId = prefs.getString("sp_emp_id", null);


        recyclerView = rootView.findViewById(R.id.recycler_transaction_pending);
        emptyInfoText = rootView.findViewById(R.id.live_orders_info_tv);
        fromDateText = rootView.findViewById(R.id.tvFromDate);
        toDateText = rootView.findViewById(R.id.tvToDate);
        // Both bounds default to today in yyyy-MM-dd with Locale.US digits; their texts are later
        // sent as the date range.
        Date currentDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(currentDate);
        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);
        fromCalendar = rootView.findViewById(R.id.cvFromDate);
        // The calendars start hidden; the handlers reach them through the public fields.
        fromCalendar.setVisibility(View.GONE);
        toCalendar = rootView.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        nextButton = rootView.findViewById(R.id.btnNext);
        searchIcon = rootView.findViewById(R.id.ivSearch);

        // Each handler is constructed with this fragment, giving it the public offset, views and
        // methods.
        previousButton.setOnClickListener(new KingPendingClickListener2(this));
        nextButton.setOnClickListener(new KingPendingClickListener(this));
        fromDateText.setOnClickListener(new FragmentKingPendingShowListener(this));
        toDateText.setOnClickListener(new FragmentKingPendingHideListener(this));
        fromCalendar.setOnDateChangeListener(new KingPendingDateChangeListener(this));
        toCalendar.setOnDateChangeListener(new KingPendingAltDateChangeListener(this));
        searchIcon.setOnClickListener(new PendingRefreshClickListener(this));


        return rootView;
    }

    /**
     * A null or empty id only shows a toast. Otherwise the fetch runs, and any exception it throws
     * is printed.
     */
    public static void loadPendingOrdersIfIdPresent(FragmentKingPending fragment, String dpId, String status) {
        if (AppUtils.isNotEmpty(dpId)) {
            try {
                fragment.fetchPendingOrders(dpId, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The status comes from the caller; the page window and date range come from the fragment's
     * current state.
     */
    public final void fetchPendingOrders(String dpId, String status) {
        try {
            progressDialog.dialog.show();
            AesCipher cipher = new AesCipher();

            JSONObject requestBody = new JSONObject();
            requestBody.put("dp_id", dpId);
            requestBody.put("status", status);
            requestBody.put("offset1", offset);
            // The page size is fixed at 10, the same value parsePendingOrders compares against to
            // decide if Next shows. Example: with offset 10, the body carries offset1=10 and
            // offset2=10.
            requestBody.put("offset2", 10);
            requestBody.put("fromDate", fromDateText.getText().toString());
            requestBody.put("toDate", toDateText.getText().toString());

            s1.PrefsStore prefs = AppUtils.getPrefs(i());
            // May be null if no token was saved; it is passed to bearerHeader unchanged.
            String token = prefs.getString("sp_bearer_token", null);
            String encode = cipher.encrypt(requestBody.toString());

            api.kingBazaarGameList(encode.trim(), AppUtils.bearerHeader(token)).enqueue(new d_2<String>() {
                @Override
                public void a(b_2<String> call, Throwable t) {
                    // Given a Throwable, the callback hides the dialog and shows the generic
                    // error.
                    progressDialog.dismissLoading();
                    AppUtils.showError(FragmentKingPending.this.i());
                }

                @Override
                public void b(b_2<String> call, n_2<String> response) {
                    // Hidden on every reply. A false response.a() or a null body b leaves the
                    // current list and shows no message.
                    progressDialog.dismissLoading();
                    if (response.a()) {
                        String body = response.b;
                        if (body != null) {
                            try {
                                String decode = cipher.decrypt(body);

                                parsePendingOrders(FragmentKingPending.this, decode.trim());
                            } catch (Exception error) {
                                // Decrypt or parse failures are only printed; pendingOrders keeps
                                // its previous contents.
                                error.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception error) {
            // A failure while building or encrypting the request hides the dialog silently.
            progressDialog.dismissLoading();
        }
    }

    /**
     * Static; does the parsing and the display in one pass. The field list changes only after
     * every item has parsed, because the records are first gathered into a local list.
     */
    public static void parsePendingOrders(FragmentKingPending fragment, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            ArrayList<BetRecord> parsed = new ArrayList<>();
            // A differing macid posts a MacIdMismatchEvent, but the reply is still parsed and
            // shown.
            if (!obj.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // Codes other than "200" produce an empty page, which shows the empty text and hides
            // Next.
            if (obj.optString("Code").equals("200")) {
                JSONArray data = obj.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    // "time" is optional via optString; any other missing key throws
                    // JSONException, so the whole page is dropped before pendingOrders is touched.
                    BetRecord pending = new BetRecord(
                            item.getString("id"), item.getString("bazar"), item.getString("game"), item.getString("game_type"), item.optString("time"), item.getString("result_date"),
                            item.getString("money"), item.getString("status"), item.getString("winning_amount"), item.getString("commission"));

                    parsed.add(pending);
                }
            }
            // Replaced rather than appended, so the list always holds exactly one page.
            fragment.pendingOrders.clear();
            fragment.pendingOrders.addAll(parsed);
            // Example: offset 0 with 10 records hides Previous and shows Next; offset 20 with 3
            // records shows Previous and hides Next.
            if (fragment.pendingOrders.size() >= 10) {
                if (fragment.offset > 0) {
                    fragment.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.previousButton.setVisibility(View.GONE);
                }
                fragment.nextButton.setVisibility(View.VISIBLE);
            } else {
                if (fragment.offset > 0) {
                    fragment.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.previousButton.setVisibility(View.GONE);
                }
                fragment.nextButton.setVisibility(View.GONE);
            }

            // Both branches rebuild a vertical layout manager (orientation 1 is
            // LinearLayoutManager.VERTICAL) and a new adapter over pendingOrders; only the
            // visibility of the empty text differs.
            if (fragment.pendingOrders.size() > 0) {
                fragment.layoutManager = new LinearLayoutManager(fragment.i());
                fragment.layoutManager.setOrientation(1);
                fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                fragment.adapter = new KingResultAdapter(fragment.i(), fragment.pendingOrders);
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.emptyInfoText.setVisibility(View.GONE);
            } else {
                fragment.layoutManager = new LinearLayoutManager(fragment.i());
                fragment.layoutManager.setOrientation(1);
                fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                fragment.adapter = new KingResultAdapter(fragment.i(), fragment.pendingOrders);
                fragment.adapter.notifyDataSetChanged();
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.emptyInfoText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Only JSONException is caught; other exceptions propagate to the fetch callback's
            // catch and are printed there.
            e.printStackTrace();
        }
    }
}
