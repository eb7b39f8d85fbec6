/*
 * Shows a paged, date-filtered list of transaction records for a given id. onCreateView builds the
 * Retrofit ApiService, sets both date labels to today's date, hides both calendars and wires the
 * paging, date and search listeners, each of which is given this instance. search checks the id
 * and calls fetchTransactions, which encrypts a JSON request carrying the current offset and date
 * range, enqueues it, and on success decrypts the body and hands it to parseTransactions.
 * parseTransactions turns the data array into BitTrasaction objects and passes them to
 * showTransactions, which rebuilds the list and sets the paging buttons from offset and row count.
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

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BitTrasaction;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.TransactionAdapter;
import app.handlers.WinDateChangeListener;
import app.handlers.WinClickListener;
import app.handlers.WinIncrementListener;
import app.handlers.WinDecrementListener;
import app.handlers.WinTabClick;
import app.handlers.WinDateListener;
import app.handlers.WinPanelListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import utils.AppUtils;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Fields are public, so the listener objects built in onCreateView, which receive this instance,
 * can reach the views and the paging offset.
 */
public class Win extends Fragment {

    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public TextView liveOrdersInfo, fromDateText, toDateText;
    public CalendarView fromDateCalendar, toDateCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * No method in this class changes offset. Each request sends its current value as offset1, and
     * showTransactions shows previous only while it is above 0.
     */
    public int offset = 0;
    public LoadingDialog progressDialog;
    public LinearLayoutManager layoutManager;
    public ApiService apiService;


    /**
     * Only an id that passes AppUtils.isValid starts a request. Otherwise a short toast is shown
     * and nothing is fetched. Exceptions escaping fetchTransactions are printed, not rethrown.
     */
    public static void search(Win win, String id, String status) {
        if (AppUtils.isValid(id)) {
            try {
                win.fetchTransactions(id, status);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(win.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Expects decrypted JSON text. A macid that differs, ignoring case, from this device's id only
     * posts a MacIdMismatchEvent, and parsing continues anyway. Every row field is read with
     * getString, so a row missing any of the twelve keys throws a JSONException. That exception is
     * printed and skips showTransactions, so the list already on screen stays as it was.
     */
    public static void parseTransactions(Win win, String result) {
        try {
            ArrayList<BitTrasaction> transactions = new ArrayList<>();
            JSONObject response = new JSONObject(result);
            // Response issued for a different device id
            if (!response.optString("macid").equalsIgnoreCase(AppUtils.getMacId(win.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // optString gives an empty string when Code is absent, so a missing code takes the
            // empty-list path instead of throwing.
            String responseCode = response.optString("Code");
            if (responseCode.equals("200")) {
                // Under a 200 code a missing data array throws here, which ends in the catch below
                // without updating the screen.
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    BitTrasaction bitTransaction = new BitTrasaction();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    bitTransaction.setBazarName(dataObject.getString("bazar_name"));
                    bitTransaction.setDate(dataObject.getString("date"));
                    bitTransaction.setGame(dataObject.getString("game"));
                    bitTransaction.setGameName(dataObject.getString("game_name"));
                    bitTransaction.setGameType(dataObject.getString("game_type"));
                    bitTransaction.setMoney(dataObject.getString("money"));
                    bitTransaction.setStatus(dataObject.getString("status"));
                    bitTransaction.setTime(dataObject.getString("time"));
                    bitTransaction.setWalletTransfer(dataObject.getString("walletTransfer"));
                    bitTransaction.setWiningAmount(dataObject.getString("winningAmount"));
                    bitTransaction.setCommission(dataObject.getString("commission"));
                    bitTransaction.setDtime(dataObject.getString("dtime"));
                    transactions.add(bitTransaction);
                }
            }
            // Runs even when the code is not 200, so an empty list reaches showTransactions and
            // the empty-state label appears.
            win.showTransactions(transactions);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page. offset1 is the current offset and offset2 is the constant 10, the same
     * row count showTransactions treats as a full page. The date range is the two labels' text in
     * yyyy-MM-dd form. The loading dialog is shown first and is dismissed on failure, on every
     * response, and when building the request throws.
     */
    public final void fetchTransactions(String id, String status) {
        try {
            progressDialog.dialog.show();
            // One cipher instance encrypts the request body here and decrypts the response body in
            // the callback.
            final AesCipher cipher = new AesCipher();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", id);
            jsonObject.put("status", status);
            jsonObject.put("offset1", offset);
            jsonObject.put("offset2", 10);
            jsonObject.put("fromDate", fromDateText.getText().toString());
            jsonObject.put("toDate", toDateText.getText().toString());
            // A missing token yields null here, and it is passed to AppUtils.toAuthHeader
            // unchanged.
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            apiService.getssgBetHistory(cipher.encrypt(jsonObject.toString()).trim(), AppUtils.toAuthHeader(token))
                    .enqueue(new wb.d_2<String>() {
                        @Override
                        public void a(wb.b_2<String> call, Throwable throwable) {
                            progressDialog.dismissLoading();
                            AppUtils.showNetworkError(i());
                        }

                        @Override
                        public void b(wb.b_2<String> call, n_2<String> response) {
                            progressDialog.dismissLoading();
                            if (response.a()) {
                                String bodyResponse = response.b;
                                if (bodyResponse != null) {
                                    try {
                                        bodyResponse = cipher.decrypt(bodyResponse).trim();
                                        parseTransactions(Win.this, bodyResponse);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(i(), "Unable to load history", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }


    }

    /**
     * A full page (10 or more rows) means another page may exist, so next is shown. A shorter page
     * hides next. Previous shows only after the first page.
     */
    public final void showTransactions(final ArrayList<BitTrasaction> transactionItems) {
        if (transactionItems.size() >= 10) {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else
                previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }
        // Both branches replace the layout manager and the adapter with fresh ones over
        // transactionItems. They differ only in the empty-state label, which is visible only when
        // the list is empty. Example: offset above 0 with 4 rows shows previous, hides next and
        // lists the 4 rows.
        if (transactionItems.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactionItems);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            liveOrdersInfo.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactionItems);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            liveOrdersInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * fetchTransactions uses the loading dialog, ApiService and date labels without null checks,
     * so all of them are created and bound here before any listener can trigger a request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.win_fragment, container, false);
        progressDialog = new LoadingDialog(i());

        //Retrofit Network Call
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        final OkHttpClient httpClient =
                ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor).build();
        // Lenient mode lets Gson accept JSON that strict parsing would reject.
        final Gson cfg = new GsonBuilder().setLenient().create();
        final Retrofit.Builder apiClientBuilder =
                ApiClientFactory.retrofitBuilder("https://admin.service.example/");
        apiService = ApiClientFactory.createService(apiClientBuilder.converterFactories(),
                ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(),
                        ScalarsConverterFactory.create(),
                        cfg),
                apiClientBuilder,
                httpClient,
                ApiService.class);


        AppUtils.getPreferences(i()).getString("sp_emp_id", null);


        recyclerView = view.findViewById(R.id.recycler_transaction_win);
        liveOrdersInfo = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);

        // Both labels start at today's date in yyyy-MM-dd under Locale.US, so the first request
        // covers a single day and the digits stay ASCII whatever the device locale.
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        String formattedDate = dateFormat.format(currentDate);

        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);

        fromDateCalendar = view.findViewById(R.id.cvFromDate);
        fromDateCalendar.setVisibility(View.GONE);
        toDateCalendar = view.findViewById(R.id.cvToDate);
        toDateCalendar.setVisibility(View.GONE);

        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchIcon = view.findViewById(R.id.ivSearch);

        // Each listener is constructed with this fragment, which gives it access to the public
        // fields, such as offset and the date labels, that fetchTransactions reads.
        previousButton.setOnClickListener(new WinDecrementListener(this));
        nextButton.setOnClickListener(new WinIncrementListener(this));
        fromDateText.setOnClickListener(new WinClickListener(this));
        toDateText.setOnClickListener(new WinPanelListener(this));
        fromDateCalendar.setOnDateChangeListener(new WinDateChangeListener(this));
        toDateCalendar.setOnDateChangeListener(new WinDateListener(this));
        searchIcon.setOnClickListener(new WinTabClick(this));
        return view;
    }



}
