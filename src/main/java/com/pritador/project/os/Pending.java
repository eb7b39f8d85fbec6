/*
 * Lists transaction rows for a date range, ten per page. onCreateView builds a Retrofit
 * ApiService, sets both date labels to today's yyyy-MM-dd date, hides both calendars, and passes
 * this fragment to external listener classes for paging, the date pickers and the search icon.
 * fetchByDepositId checks the id and then calls fetchTransactions. That method encrypts a JSON
 * request holding the current offset and the label dates, sends it with the stored bearer token,
 * decrypts the reply and hands it to parseTransactions. parseTransactions refills the shared
 * transactions list, and displayTransactions rebuilds the adapter and sets button and
 * empty-message visibility from the page size and the offset.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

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
import com.pritador.project.os.pojo.BitTrasaction;

import app.handlers.AesCipher;
import app.handlers.TransactionAdapter;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.PendingDecrementListener;
import app.handlers.PendingClickListener;
import app.handlers.PendingPanelOneListener;
import app.handlers.PendingPanelTwoListener;
import app.handlers.PendingFromDateListener;
import app.handlers.PendingCalendarListener;
import app.handlers.PendingResetClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.network.ApiClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import utils.AppUtils;

import app.api.ApiService;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class Pending extends Fragment {
    /**
     * The list is shared: onCreateView and parseTransactions clear it, parseTransactions fills it,
     * and displayTransactions gives this same instance to a new TransactionAdapter.
     */
    public ArrayList<BitTrasaction> transactions = new ArrayList<>();
    public RecyclerView recyclerView;
    public LoadingDialog loader;
    public ApiService apiService;
    public TextView liveOrdersInfo, fromDateText, toDateText;
    public CalendarView fromDateCalendar, toDateCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    public TransactionAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Sent as offset1 next to a page size of 10 in offset2. This file never changes it;
     * displayTransactions reads it to decide whether Previous is shown.
     */
    public int offset = 0;

    /**
     * Static entry point for a fetch. An id that fails AppUtils.isValid only produces a toast. An
     * exception thrown by fetchTransactions is printed and swallowed, so the caller never sees it.
     */
    public static void fetchByDepositId(Pending pending, String dpId, String status) {
        if (AppUtils.isValid(dpId)) {
            try {
                pending.fetchTransactions(dpId, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(pending.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pending_fragment, container, false);

        // The list is a field on the fragment object, so it outlives a recreated view; clearing it
        // here stops rows from an earlier view reappearing.
        transactions.clear();

        loader = new LoadingDialog(i());

        // HTTP client, JSON converter and API service
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder serviceBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(serviceBuilder.converterFactories(), scalarsFactory, gson);
        apiService = ApiClientFactory.createService(serviceBuilder.converterFactories(), converterFactory, serviceBuilder, client, ApiService.class);

        s1.PrefsStore prefs = AppUtils.getPrefs(i());

        String dp_id = prefs.getString("sp_emp_id", null);
        String name = prefs.getString("sp_emp_name", null);

        recyclerView = view.findViewById(R.id.recycler_transaction_pending);
        liveOrdersInfo = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);

        Date currentDate = new Date();

        // Locale.US keeps the digits ASCII. fetchTransactions sends these label texts as fromDate
        // and toDate, so the format set here is also the request format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateString = dateFormat.format(currentDate);
        fromDateText.setText(dateString);
        toDateText.setText(dateString);


        fromDateCalendar = view.findViewById(R.id.cvFromDate);
        fromDateCalendar.setVisibility(View.GONE); // Calendar starts hidden

        toDateCalendar = view.findViewById(R.id.cvToDate);
        toDateCalendar.setVisibility(View.GONE); // Calendar starts hidden

        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchIcon = view.findViewById(R.id.ivSearch);

        previousButton.setOnClickListener(new PendingDecrementListener(this));
        nextButton.setOnClickListener(new PendingClickListener(this));
        fromDateText.setOnClickListener(new PendingPanelOneListener(this));
        toDateText.setOnClickListener(new PendingPanelTwoListener(this));
        fromDateCalendar.setOnDateChangeListener(new PendingFromDateListener(this));
        toDateCalendar.setOnDateChangeListener(new PendingCalendarListener(this));
        searchIcon.setOnClickListener(new PendingResetClick(this));

        return view;
    }

    /**
     * The loading dialog opens before the request. Every path then closes it: both callbacks call
     * dismissLoading, and so does the catch block for errors thrown while building or sending the
     * request.
     */
    public final void fetchTransactions(String dpId, String status) {

        try {
            loader.dialog.show();
            // The same cipher object encrypts the request and, inside the callback, decrypts the
            // reply.
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("dp_id", dpId);
            jsonObject.put("status", status);
            // Example: with offset 20 the body carries offset1 20 and offset2 10, along with the
            // two date strings.
            jsonObject.put("offset1", offset);
            jsonObject.put("offset2", 10);
            // The dates are read from the label text, so any value a calendar listener wrote into
            // the labels is what the server receives.
            jsonObject.put("fromDate", fromDateText.getText().toString());
            jsonObject.put("toDate", toDateText.getText().toString());

            s1.PrefsStore prefs = AppUtils.getPrefs(i());
            String bearer_token = prefs.getString("sp_bearer_token", null);


            // The encrypted JSON is trimmed before sending. The bearer token may be null if it was
            // never stored; it is passed to AppUtils.toBearer as it is.
            apiService.getssgBetHistory(
                    cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.toBearer(bearer_token)
            ).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> most, Throwable error) {
                    loader.dismissLoading();
                    AppUtils.showError(Pending.this.i());
                }

                @Override
                public void b(wb.b_2<String> most, n_2<String> apiCall) {
                    loader.dismissLoading();
                    String encryptedString = (String) apiCall.b;

                    // The reply is only processed when apiCall.a() is true and the body string is
                    // non-null. Otherwise the dialog closes and the list and screen stay as they
                    // were, with no message.
                    if (apiCall.a() && encryptedString != null) {
                        try {
                            String decryptedString = cipher.decrypt(encryptedString).trim();
                            // If decryption throws, the exception is printed and parseTransactions
                            // never runs, so the shown page does not change.
                            parseTransactions(Pending.this, decryptedString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            loader.dismissLoading();
            AppUtils.showError(Pending.this.i());
        }
    }

    /**
     * A macid mismatch posts MacIdMismatchEvent, but parsing still continues. The list is cleared
     * before the Code check, so any code other than "200" leads to an empty list and the
     * empty-state text. Any row missing a key makes getString throw, which ends the loop; the rows
     * added so far stay in the list, but displayTransactions is skipped.
     */
    public static void parseTransactions(Pending pending, String jsonResponse) {
        try {
            JSONObject response = new JSONObject(jsonResponse);

            String macid = response.optString("macid");

            // optString returns an empty string when macid is absent, and that empty string is
            // compared like any other value.
            if (!macid.equalsIgnoreCase(AppUtils.getMacId(pending.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            pending.transactions.clear();

            String code = response.optString("Code");

            if (code.equals("200")) {
                JSONArray dataArray = response.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    BitTrasaction transaction = new BitTrasaction();
                    JSONObject bidObject = dataArray.getJSONObject(i);

                    transaction.setBazarName(bidObject.getString("bazar_name"));
                    transaction.setDate(bidObject.getString("date"));
                    transaction.setGame(bidObject.getString("game"));
                    transaction.setGameName(bidObject.getString("game_name"));
                    transaction.setGameType(bidObject.getString("game_type"));
                    transaction.setMoney(bidObject.getString("money"));
                    transaction.setStatus(bidObject.getString("status"));
                    transaction.setTime(bidObject.getString("time"));
                    transaction.setWalletTransfer(bidObject.getString("walletTransfer"));
                    transaction.setWiningAmount(bidObject.getString("winningAmount"));
                    transaction.setCommission(bidObject.getString("commission"));
                    transaction.setDtime(bidObject.getString("dtime"));

                    pending.transactions.add(transaction);
                }
            }
            pending.displayTransactions(pending.transactions);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 10 rows at offset 0 give Next visible and Previous gone. 4 rows at offset 10 give
     * Previous visible and Next gone.
     */
    public final void displayTransactions(ArrayList<BitTrasaction> transactions) {
        // A full page of 10 or more means more rows may follow, so Next is shown. A shorter page
        // hides it. Previous shows only after the first page.
        if (transactions.size() >= 10) {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE); // Show "Previous" button if offset > 0
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if(offset>0){
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }

        if (transactions.size() > 0) {

            // Both branches rebuild the layout manager and the adapter in the same way; they
            // differ only in whether the empty-state text is shown.
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactions);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            // Hide the live_orders_info_tv TextView
            liveOrdersInfo.setVisibility(View.GONE);
        } else {

            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactions);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            // Show the live_orders_info_tv TextView
            liveOrdersInfo.setVisibility(View.VISIBLE);
        }
    }
}
