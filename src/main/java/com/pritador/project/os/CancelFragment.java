/*
 * Shows one page of cancelled transactions and lets the user move through pages and pick a date
 * range. onCreateView builds the API service, binds the views, sets both dates to today and wires
 * the paging, date and search listeners. A fetch starts at fetchData or fetchCancelled.
 * fetchTransactions sends the encrypted query with the current offset and the two date texts, and
 * the reply goes through parseTransactions into showTransactions. showTransactions sets which
 * paging buttons are visible and replaces the list. offset, the date texts and the loading dialog
 * are the state these steps share.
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
import app.handlers.CancelDateChangeListener;
import app.handlers.CancelFragmentDateListener;
import app.handlers.CancelFragmentDecrementListener;
import app.handlers.CancelFragmentIncrementListener;
import app.handlers.CancelFragmentViewRevertListener;
import app.handlers.CancelFragmentViewSwitchListener;
import app.handlers.CancelResetClickListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.TransactionAdapter2;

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
 * The "Cancel" tab of ActivityGameHistory: cancelled casino transactions for a date range, ten
 * rows per page, from casino-history or wac-casino-history as IS_SSG_ENABLE says (as WinFragment).
 */
public class CancelFragment extends Fragment {

    public RecyclerView recyclerView;
    public TransactionAdapter2 adapter;
    public TextView liveOrdersInfo, fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;
    /**
     * The handlers' names for the views the date texts toggle: the form is the to-date calendar,
     * the header the empty-state text, the details the from-date calendar.
     */
    public View cancelFormLayout, cancelHeaderLayout, cancelDetailsLayout;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * The row offset sent as offset1. showTransactions shows Previous whenever it is above 0.
     */
    public int offset = 0;
    public LoadingDialog progressDialog;
    public LinearLayoutManager layoutManager;
    public ApiService apiService;
    /**
     * Always overwritten in onCreate, so the true here never reaches a request.
     */
    public boolean ssgEnabled = true;

    /**
     * Fetches only when id passes AppUtils.isValid, otherwise shows a toast.
     */
    public static void fetchData(CancelFragment fragment, String id) {
        // fetchTransactions needs onCreateView to have run first, because it uses progressDialog,
        // the date texts and apiService, which are all set there.
        if (AppUtils.isValid(id)) {
            try {
                fragment.fetchTransactions(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing beyond fetchData. Both names lead to the same checked fetch.
     */
    public static void fetchCancelled(CancelFragment fragment, String id) {
        fetchData(fragment, id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set on the fragment. If the key is absent the value is false, and
        // requests go to wacCasinoHistory instead of getclaimhistory.
        ssgEnabled = getArguments().getBoolean("IS_SSG_ENABLE", false);
    }

    /**
     * Rows map onto BitTrasaction as in WinFragment, with the status fixed to "CANCEL".
     */
    public static void parseTransactions(final CancelFragment fragment, final String result) {
        try {
            ArrayList<BitTrasaction> transactions = new ArrayList<>();
            final JSONObject response = new JSONObject(result);
            // A reply whose macid differs from this device's posts the event to any subscriber,
            // such as BaseActivity.onMacIdMismatch. Parsing continues either way, so the rows are
            // still shown.
            if (!response.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // Code is compared as the string "200". Any other code yields an empty list, which
            // still reaches showTransactions, so the previous rows are cleared and the empty-state
            // text appears.
            if (response.optString("Code").equals("200")) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    BitTrasaction bitTransaction = new BitTrasaction();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    // getString throws when a key is missing. One incomplete row therefore aborts
                    // the whole page at the catch below, and showTransactions is not called, so
                    // the old list stays on screen.
                    bitTransaction.setBazarName(dataObject.getString("gametypeid"));
                    bitTransaction.setDate(dataObject.getString("created"));
                    bitTransaction.setGame("");
                    bitTransaction.setGameName("");
                    bitTransaction.setGameType("");
                    bitTransaction.setMoney("");
                    bitTransaction.setStatus("CANCEL");
                    bitTransaction.setTime(dataObject.getString("transactiontime"));
                    bitTransaction.setWalletTransfer(dataObject.getString("gamekey"));
                    bitTransaction.setWiningAmount(dataObject.getString("amount"));
                    bitTransaction.setCommission("");
                    transactions.add(bitTransaction);
                }
            }
            fragment.showTransactions(transactions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends txnsubtypeid 301 with status "Cancel" (Win sends 302 "Won", My Bid 300 "Mybid").
     */
    public final void fetchTransactions(final String id) {
        try {
            // The dialog opens before anything that can throw, so every path below, including the
            // outer catch, has to dismiss it.
            progressDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", id);
            jsonObject.put("txnsubtypeid", 301);
            jsonObject.put("status", "Cancel");
            // offset1 is the start of the page and offset2 its size of 10, the same threshold
            // showTransactions uses to decide whether Next is shown.
            jsonObject.put("offset1", offset);
            jsonObject.put("offset2", 10);
            // The dates are read from the text views, so whatever the calendar listeners write
            // there is sent. It starts as today in yyyy-MM-dd.
            jsonObject.put("fromDate", fromDateText.getText().toString());
            jsonObject.put("toDate", toDateText.getText().toString());
            final String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            String body = cipher.encrypt(jsonObject.toString()).trim();
            // ssgEnabled picks the endpoint. Both take the same encrypted body and bearer header.
            retrofit2.Call<String> history = ssgEnabled ? apiService.getclaimhistory(body, AppUtils.toAuthHeader(token))
                    : apiService.wacCasinoHistory(body, AppUtils.toAuthHeader(token));
            history.enqueue(new wb.d_2<String>() {
                @Override
                public void a(final wb.b_2<String> call, final Throwable throwable) {
                    // On a failed call the list is left as it was, and only a network error is
                    // shown.
                    progressDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }

                @Override
                public void b(final wb.b_2<String> call, final n_2<String> response) {
                    progressDialog.dismissLoading();
                    // Only a reply for which response.a() is true and whose b is non-null gets
                    // parsed. Otherwise the dialog closes and nothing else changes.
                    if (response.a()) {
                        String bodyResponse = response.b;
                        if (bodyResponse != null) {
                            try {
                                // If decryption fails, the exception is caught here and printed,
                                // and the list is not updated.
                                parseTransactions(CancelFragment.this, cipher.decrypt(bodyResponse).trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catches failures before the call is queued, such as JSON or encryption errors.
            // The dialog closes without any message.
            progressDialog.dismissLoading();
        }
    }

    public final void showTransactions(final ArrayList<BitTrasaction> transactionItems) {
        // A page of 10 or more rows shows Next, since more may follow. A shorter page hides it.
        // For example, offset 0 with 10 rows shows only Next, and offset 10 with 4 rows shows only
        // Previous. A range with exactly 10 rows in total still shows Next on its first page.
        if (transactionItems.size() >= 10) {
            if (offset > 0)
                previousButton.setVisibility(View.VISIBLE);
            else
                previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if (offset > 0)
                previousButton.setVisibility(View.VISIBLE);
            else
                previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are set on every call, so the list returns to its top
        // with each page.
        layoutManager = new LinearLayoutManager(i());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter2(i(), transactionItems);
        recyclerView.setAdapter(adapter);
        // The empty-state text is visible exactly when the page has no rows.
        liveOrdersInfo.setVisibility(transactionItems.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Uses the win_fragment layout, so the view ids below are the ones that layout defines.
        final View view = inflater.inflate(R.layout.win_fragment, container, false);
        progressDialog = new LoadingDialog(i());
        // A separate service is built each time the view is created, with HTTP logging set to
        // level NONE.
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        final OkHttpClient httpClient =
                ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor).build();
        final Gson cfg = new GsonBuilder().setLenient().create();
        final Retrofit.Builder apiClientBuilder =
                ApiClientFactory.retrofitBuilder("https://admin.service.example/");
        apiService =
                ApiClientFactory.createService(apiClientBuilder.converterFactories(), ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(),
                                ScalarsConverterFactory.create(), cfg), apiClientBuilder, httpClient, ApiService.class);
        recyclerView = view.findViewById(R.id.recycler_transaction_win);
        liveOrdersInfo = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);
        // Locale.US keeps the digits ASCII whatever the device locale is. Both dates start as
        // today, so the first query covers a single day.
        final String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);
        fromCalendar = view.findViewById(R.id.cvFromDate);
        // Both calendars stay hidden until a date text is tapped.
        fromCalendar.setVisibility(View.GONE);
        toCalendar = view.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);
        // These three are only other references to views found above, so they must be assigned
        // after those findViewById calls.
        cancelDetailsLayout = fromCalendar;
        cancelFormLayout = toCalendar;
        cancelHeaderLayout = liveOrdersInfo;
        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchIcon = view.findViewById(R.id.ivSearch);
        // Every listener gets this fragment. Nothing is fetched in onCreateView itself.
        previousButton.setOnClickListener(new CancelFragmentDecrementListener(this));
        nextButton.setOnClickListener(new CancelFragmentIncrementListener(this));
        fromDateText.setOnClickListener(new CancelFragmentViewSwitchListener(this));
        toDateText.setOnClickListener(new CancelFragmentViewRevertListener(this));
        fromCalendar.setOnDateChangeListener(new CancelDateChangeListener(this));
        toCalendar.setOnDateChangeListener(new CancelFragmentDateListener(this));
        searchIcon.setOnClickListener(new CancelResetClickListener(this));
        return view;
    }
}
