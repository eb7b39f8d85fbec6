/*
 * Paged history of the user's bids between two dates. onCreateView builds the Retrofit service,
 * fills both date fields with today's date, hides the two calendars and passes this fragment to
 * the button, date and search listeners. fetchBids checks the id and calls fetchTransactions,
 * which sends an encrypted page request with the dates and pageOffset to one of two endpoints
 * chosen by ssgEnabled. The decrypted reply goes to parseBids, which checks the macid, replaces
 * transactions with the parsed rows and calls showTransactions to set the paging buttons and
 * rebind the list.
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

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.MyBidClickListener;
import app.handlers.MyBidClickListener2;
import app.handlers.MyBidDateChangeListener;
import app.handlers.MyBidDateChangeListener2;
import app.handlers.MyBidFragmentHideListener;
import app.handlers.MyBidFragmentShowListener;
import app.handlers.MyBidRefreshClickListener;
import app.handlers.TransactionAdapter2;
import app.network.ApiClientFactory;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BitTrasaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyBidFragment extends Fragment {
    public ImageView searchIcon;
    public TransactionAdapter2 transactionAdapter;
    public ApiService apiService;
    public TextView fromDateText, toDateText;
    public CalendarView fromDateCalendar, toDateCalendar;
    public Button previousButton, nextButton;
    public RecyclerView transactionRecycler;
    public LinearLayoutManager layoutManager;
    public ArrayList<BitTrasaction> transactions = new ArrayList<>();
    public TextView emptyStateText;
    public LoadingDialog loadingDialog;
    /**
     * Set in onCreate from the IS_SSG_ENABLE argument, and false when that key is absent. True
     * picks getclaimhistory; false picks wacCasinoHistory.
     */
    public boolean ssgEnabled = true;
    /**
     * Sent as offset1 in each request. Any value above zero shows the Previous button.
     */
    public int pageOffset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ssgEnabled = getArguments().getBoolean("IS_SSG_ENABLE", false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.pending_fragment, viewGroup, false);
        // Emptied each time the view is created, so a recreated view does not start with rows from
        // an earlier one.
        transactions.clear();
        loadingDialog = new LoadingDialog(i());

        HttpLoggingInterceptor apiClient1 = new HttpLoggingInterceptor();
        HttpLoggingInterceptor apiClient = apiClient1;
        HttpLoggingInterceptor httpLoggingInterceptor = apiClient1;
        OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(apiClient, HttpLoggingInterceptor.Level.NONE, httpLoggingInterceptor);
        OkHttpClient httpClient = builder.build();
        String baseUrl = "https://admin.sampleapp.example/";
        Gson config = new GsonBuilder().setLenient().create();
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder(baseUrl);
        ScalarsConverterFactory jsonConvert = ScalarsConverterFactory.create();
        GsonConverterFactory adapterFactory = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), jsonConvert, config);
        apiService = ApiClientFactory.createService(apiClientBuilder.converterFactories(), adapterFactory, apiClientBuilder, httpClient, ApiService.class);

        s1.PrefsStore pref = AppUtils.getPrefs(i());
        String id = pref.getString("sp_emp_id", null);

        transactionRecycler = view.findViewById(R.id.recycler_transaction_pending);
        emptyStateText = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);

        Date date = new Date();
        // Locale.US keeps the digits ASCII. The same yyyy-MM-dd text fills both fields, so
        // fromDate and toDate both start as today's date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateToString = format.format(date);
        fromDateText.setText(dateToString);
        toDateText.setText(dateToString);

        fromDateCalendar = view.findViewById(R.id.cvFromDate);
        // Both calendars start hidden; the date-text listeners receive this fragment.
        fromDateCalendar.setVisibility(View.GONE);

        toDateCalendar = view.findViewById(R.id.cvToDate);
        toDateCalendar.setVisibility(View.GONE);

        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchIcon = view.findViewById(R.id.ivSearch);

        previousButton.setOnClickListener(new MyBidClickListener2(this));

        nextButton.setOnClickListener(new MyBidClickListener(this));

        fromDateText.setOnClickListener(new MyBidFragmentHideListener(this));

        toDateText.setOnClickListener(new MyBidFragmentShowListener(this));

        fromDateCalendar.setOnDateChangeListener(new MyBidDateChangeListener(this));

        toDateCalendar.setOnDateChangeListener(new MyBidDateChangeListener2(this));

        searchIcon.setOnClickListener(new MyBidRefreshClickListener(this));

        return view;
    }

    /**
     * Entry point that takes the id explicitly. An id that hasValue rejects shows a toast and
     * sends nothing. An exception from fetchTransactions is printed.
     */
    public static void fetchBids(MyBidFragment fragment, String id) {
        if (AppUtils.hasValue(id)) {
            try {
                fragment.fetchTransactions(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    public final void fetchTransactions(String id) {
        try {
            loadingDialog.dialog.show();
            final AesCipher aesCipher = new AesCipher();
            final JSONObject json = new JSONObject();
            json.put("dp_id", id);
            // Fixed filters for this list. offset2 is 10, matching the 10-row threshold in
            // showTransactions.
            json.put("txnsubtypeid", 300);
            json.put("status", "Mybid");
            json.put("offset1", pageOffset);
            json.put("offset2", 10);
            // The query dates are read from the two text views at send time, not stored
            // separately.
            json.put("fromDate", fromDateText.getText().toString());
            json.put("toDate", toDateText.getText().toString());
            s1.PrefsStore sharedPrefs = AppUtils.getPrefs(i());
            // A token that was never saved reads as null and is passed to bearerHeader as is.
            String bearerToken = sharedPrefs.getString("sp_bearer_token", null);
            retrofit2.Call<String> call;
            if (ssgEnabled) {
                call = apiService.getclaimhistory(aesCipher.encrypt(json.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            } else {
                call = apiService.wacCasinoHistory(aesCipher.encrypt(json.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            }
            call.enqueue(new wb.d_2<String>() {
                // Both methods dismiss the loading dialog first, so it closes whichever one runs.
                @Override
                public void a(wb.b_2<String> call1, Throwable th) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(MyBidFragment.this.i());
                }

                @Override
                public void b(wb.b_2<String> call1, wb.n_2<String> response) {
                    loadingDialog.dismissLoading();
                    // When response.a() is false or the body is null, nothing else happens, and
                    // the current rows and buttons stay as they were.
                    if (response.a()) {
                        String resp = (String) response.b;
                        if (resp != null) {
                            try {
                                parseBids(MyBidFragment.this, aesCipher.decrypt(resp).trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception ignored) {
            // Reached when building or encrypting the request throws. Nothing is sent, and the
            // dialog shown above is closed.
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Receives the decrypted, trimmed reply text, despite the parameter name.
     */
    public static void parseBids(MyBidFragment fragment, String encryptedResponse) {
        try {
            JSONObject responseObj = new JSONObject(encryptedResponse);
            ArrayList<BitTrasaction> rows = new ArrayList<>();
            // optString gives "" for a missing macid. A mismatch posts MacIdMismatchEvent, but
            // parsing continues.
            String macId = responseObj.optString("macid");
            if (!macId.equalsIgnoreCase(AppUtils.getMacId(fragment.i())))
                EventBus.getDefault().post(new MacIdMismatchEvent());
            String responseCode = responseObj.optString("Code");
            // Any Code other than "200" leaves rows empty. The lines after the if still run, so
            // the list is cleared and the empty message is shown.
            if (responseCode.equals("200")) {
                // A missing data array throws JSONException, which skips the replacement below and
                // keeps the current rows.
                JSONArray dataArray = responseObj.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    BitTrasaction transaction = new BitTrasaction();
                    JSONObject transactionObj = dataArray.getJSONObject(i);
                    // Each row requires all six keys. If any key is missing, JSONException stops
                    // the parse, and the list keeps the earlier page. Fields with no source are
                    // set to "" rather than null.
                    transaction.setBazarName(transactionObj.getString("gametypeid"));
                    transaction.setDate(transactionObj.getString("created"));
                    transaction.setGame("");
                    transaction.setGameName("");
                    transaction.setGameType("");
                    transaction.setMoney("");
                    transaction.setStatus(transactionObj.getString("status"));
                    transaction.setTime(transactionObj.getString("transactiontime"));
                    transaction.setWalletTransfer(transactionObj.getString("gamekey"));
                    transaction.setWiningAmount(transactionObj.getString("amount"));
                    transaction.setCommission("");
                    rows.add(transaction);
                }
            }
            // Replaced in place, so the field keeps the same list object.
            fragment.transactions.clear();
            fragment.transactions.addAll(rows);
            fragment.showTransactions(fragment.transactions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Paging: Next shows only when the page has at least 10 rows, and Previous only when
     * pageOffset is above zero. Example: 10 rows at offset 0 show Next only; 4 rows at offset 10
     * show Previous only. A last page of exactly 10 rows still shows Next.
     */
    public final void showTransactions(ArrayList<BitTrasaction> transactions) {
        if (transactions.size() >= 10) {
            if (pageOffset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            // Below 10 rows, Previous shows only after the first page.
            if (pageOffset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }

        // Both branches build a new vertical layout manager and a new adapter over the same list.
        // Only the empty-state text differs; it is visible when no rows arrived.
        if (transactions.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            // vertical orientation
            layoutManager.setOrientation(1);
            transactionRecycler.setLayoutManager(layoutManager);
            transactionAdapter = new TransactionAdapter2(i(), transactions);
            // Called before setAdapter, when the adapter has no observers yet. Setting a fresh
            // adapter rebinds all rows anyway.
            transactionAdapter.notifyDataSetChanged();
            transactionRecycler.setAdapter(transactionAdapter);
            emptyStateText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            // vertical orientation
            layoutManager.setOrientation(1);
            transactionRecycler.setLayoutManager(layoutManager);
            transactionAdapter = new TransactionAdapter2(i(), transactions);
            transactionAdapter.notifyDataSetChanged();
            transactionRecycler.setAdapter(transactionAdapter);
            emptyStateText.setVisibility(View.VISIBLE);
        }
    }
}
