/*
 * Shows a date-filtered, paged wallet history for one id, ten rows per request. onCreateView
 * builds the API service, clears the shared historyList, sets both dates to today and gives this
 * fragment to the paging, date and search listeners. loadHistoryIfValid calls requestHistory for a
 * valid id. That method encrypts the filter and pageOffset and enqueues the call. On success the
 * decrypted body goes to parseHistoryResponse, which refills historyList and passes it to
 * showHistory. showHistory sets the paging buttons and replaces the adapter. historyList is the
 * one list that every step fills and every new adapter receives.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import f1.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.FundHistoryAdapter;
import app.handlers.FundHistoryDateListener;
import app.handlers.FundHistoryDateListener2;
import app.handlers.FundHistoryDecrementListener;
import app.handlers.FundHistoryIncrementListener;
import app.handlers.FundHistoryResetListener;
import app.handlers.FundHistoryTabListener;
import app.handlers.FundHistoryToggleListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.HistoryFunds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class FundHistory extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyText;
    public LinearLayoutManager layoutManager;
    /**
     * This same list object is cleared and refilled by each parse and passed to every new
     * FundHistoryAdapter.
     */
    public ArrayList<HistoryFunds> historyList = new ArrayList<>();
    public FundHistoryAdapter adapter;
    public Button prevButton, nextButton;
    /**
     * Sent as offset1; this class never changes it, and a value above 0 shows the previous button.
     */
    public int pageOffset = 0;

    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;

    /**
     * Shown at request start and dismissed in both callbacks and in the catch of requestHistory.
     */
    public LoadingDialog loader;

    public ImageView searchImage;

    /**
     * Built in onCreateView; requestHistory needs it, so requests must follow view creation.
     */
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_historys, viewGroup, false);

        loader = new LoadingDialog(i());
        // Build the HTTP client and the API service
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logging level NONE means no request or body is logged.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(interceptor, HttpLoggingInterceptor.Level.NONE, interceptor);
        OkHttpClient httpClient = clientBuilder.build();

        Gson converterConfig = new GsonBuilder().setLenient().create();

        Retrofit.Builder apiBuilder = ApiClientFactory.retrofitBuilder("https://api.example/");
        ScalarsConverterFactory stringFactory = ScalarsConverterFactory.create();

        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(apiBuilder.converterFactories(), stringFactory, converterConfig);
        apiService = ApiClientFactory.createService(apiBuilder.converterFactories(), converterFactory, apiBuilder, httpClient, ApiService.class);

        // Empties any rows left in the field from an earlier view of this fragment.
        historyList.clear();

        String userId = AppUtils.getPreferences(i()).getString("sp_emp_id", null);

        recyclerView = view.findViewById(R.id.recycler_history_his);
        emptyText = view.findViewById(R.id.live_orders_info_tv_his);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);


        Date currentDate = new Date();
        // Locale.US fixes the digit form, so the string sent to the server stays zero-padded
        // year-month-day on any device.
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);
        fromDateText.setText(currentDateString);
        toDateText.setText(currentDateString);

        fromCalendar = view.findViewById(R.id.cvFromDate);
        toCalendar = view.findViewById(R.id.cvToDate);
        // Both calendars start hidden; the date text fields hold the values that are sent.
        fromCalendar.setVisibility(View.GONE);
        toCalendar.setVisibility(View.GONE);

        prevButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchImage = view.findViewById(R.id.ivSearch);

        Log.d("USER_ID", "user_id: " + userId);

        // Each listener takes this fragment as its only constructor argument.
        prevButton.setOnClickListener(new FundHistoryDecrementListener(this));

        nextButton.setOnClickListener(new FundHistoryIncrementListener(this));

        fromDateText.setOnClickListener(new FundHistoryToggleListener(this));

        toDateText.setOnClickListener(new FundHistoryTabListener(this));

        fromCalendar.setOnDateChangeListener(new FundHistoryDateListener(this));

        toCalendar.setOnDateChangeListener(new FundHistoryDateListener2(this));

        searchImage.setOnClickListener(new FundHistoryResetListener(this));
        return view;
    }


    /**
     * An id that fails AppUtils.isValid is ignored with no request and no message; exceptions from
     * requestHistory are printed.
     */
    public static void loadHistoryIfValid(FundHistory history, String uid) {
        if (AppUtils.isValid(uid)) {
            try {
                history.requestHistory(uid);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Sends dp_id, offset1, a fixed page size of 10 and the two dates; unlike the win list, no
     * status field is sent.
     */
    public final void requestHistory(String userId) {
        try {
            loader.dialog.show();

            AesCipher aesCipher = new AesCipher();

            JSONObject object = new JSONObject();
            object.put("dp_id", userId);
            object.put("offset1", pageOffset);
            object.put("offset2", 10);
            object.put("fromDate", fromDateText.getText().toString());
            object.put("toDate", toDateText.getText().toString());

            // A missing token stays null and is passed to getAuthHeader as is.
            String bearerToken = AppUtils.getPreferences(i())
                    .getString("sp_bearer_token", null);
            retrofit2.Call<String> call = apiService.walletHistory
                    (
                            aesCipher.encrypt(object.toString()).trim(),
                            AppUtils.getAuthHeader(bearerToken)
                    );

            // The Throwable override closes the loader and calls AppUtils.handleFailure; the other
            // parses only when response.a() is true and field b is non-null.
            call.enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.handleFailure(i());
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        String data = response.b;
                        if (data != null) {
                            try {
                                // Output is trimmed before parsing; a decrypt or parse exception
                                // is printed and nothing on screen changes.
                                String decrypted = aesCipher.decrypt(data).trim();
                                parseHistoryResponse(FundHistory.this, decrypted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        } catch (Exception ignored) {
            // A failure while building or enqueuing closes the loader without telling the user.
            loader.dismissLoading();

        }
    }

    /**
     * Static and given the fragment explicitly, so it writes to that fragment's historyList and
     * calls its showHistory.
     */
    public static void parseHistoryResponse(FundHistory history, String decrypted) {
        try {
            JSONObject jsonObject = new JSONObject(decrypted);

            // Response issued for another device id
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(history.i()))) {
                // A mismatch only posts the event; the rows are still parsed and shown.
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // The list is cleared before the code check, so a response whose Code is not "200"
            // ends in an empty list and the empty message.
            history.historyList.clear();
            if (jsonObject.optString("Code").equals("200")) {
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    HistoryFunds card = new HistoryFunds();
                    JSONObject singleObject = data.getJSONObject(i);
                    // date, particular and credited use optString and accept a missing key; the
                    // later fields use getString, which throws and skips showHistory.
                    card.setDate(singleObject.optString("date"));
                    card.setParticular(singleObject.optString("particular"));
                    card.setCredited(singleObject.optString("credited"));
                    card.setDebited(singleObject.getString("debited"));
                    card.setMarket(singleObject.getString("market"));
                    card.setCommission(singleObject.getString("commission"));
                    card.setTime(singleObject.getString("time"));
                    history.historyList.add(card);

                }
            }

            // The field itself is passed in, so showHistory and the new adapter work on the same
            // list that was just filled.
            history.showHistory(history.historyList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly 10 rows counts as full and shows next; e.g. 4 rows at offset 10 shows previous and
     * hides next.
     */
    public final void showHistory(ArrayList<HistoryFunds> arrayList) {
        if (arrayList.size() >= 10) {
            if (pageOffset > 0) {
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if (pageOffset > 0) {
                prevButton.setVisibility(View.VISIBLE);
            } else {
                prevButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }

        if (arrayList.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Detaches the old adapter before attaching the new one; both branches do this, and
            // only the empty-text visibility differs.
            recyclerView.setAdapter(null);
            adapter = new FundHistoryAdapter(i(), arrayList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(null);
            adapter = new FundHistoryAdapter(i(), arrayList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(View.VISIBLE);
        }
    }

}
