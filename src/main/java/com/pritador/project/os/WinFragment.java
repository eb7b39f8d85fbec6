/*
 * Shows a paged, date-filtered list of won transactions for an id, and chooses between two history
 * endpoints by a flag read from the fragment arguments. onCreate reads IS_SSG_ENABLE into
 * ssgEnabled. onCreateView builds the ApiService, sets both date labels to today and wires
 * listeners that each receive this instance. search validates the id and calls fetchTransactions,
 * which encrypts a request for the current page, sends it to getclaimhistory or wacCasinoHistory,
 * and on success decrypts the body for parseTransactions. Parsed rows go to showTransactions, and
 * parse or decrypt failures replace the list with an empty one and show a toast.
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
import app.handlers.WinDateChangeListener2;
import app.handlers.WinTabClickListener;
import app.handlers.WinIncrementClick;
import app.handlers.WinDecrementClick;
import app.handlers.WinFragmentOnClickListener;
import app.handlers.WinDateChangeAltListener;
import app.handlers.WinTabOtherClickListener;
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

public class WinFragment extends Fragment {

    public RecyclerView recyclerView;
    public TransactionAdapter2 adapter;
    public TextView liveOrdersInfo, fromDateText, toDateText;
    public CalendarView fromDateCalendar, toDateCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    public int offset = 0;
    public LoadingDialog progressDialog;
    public LinearLayoutManager layoutManager;
    public ApiService apiService;
    /**
     * Defaults to true, but onCreate overwrites it with the argument, which falls back to false
     * when the key is absent. Arguments lacking the key therefore route requests to
     * wacCasinoHistory.
     */
    public boolean ssgEnabled = true;

    public static void search(WinFragment fragment, String id) {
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
     * Reads the flag once per creation, and fetchTransactions consults ssgEnabled on every
     * request.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ssgEnabled = getArguments().getBoolean("IS_SSG_ENABLE", false);
    }

    /**
     * Maps the win-history schema onto BitTrasaction. gametypeid fills the bazar name, created
     * fills the date, transactiontime the time, gamekey the wallet transfer, and amount the
     * winning amount. Status is always "WIN", the other setters get empty strings, and dtime is
     * not set. The macid check only posts an event, and parsing continues. Any JSONException,
     * including a row missing one of the five keys, shows an empty list and a toast.
     */
    public static void parseTransactions(final WinFragment fragment, final String result) {
        try {
            ArrayList<BitTrasaction> transactions = new ArrayList<>();
            final JSONObject response = new JSONObject(result);
            // Response issued for a different device id
            if (!response.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String responseCode = response.optString("Code");
            // A non-200 or missing Code leaves the list empty. That list still reaches
            // showTransactions, which shows the empty-state label.
            if (responseCode.equals("200")) {
                JSONArray dataArray = response.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    BitTrasaction bitTransaction = new BitTrasaction();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    bitTransaction.setBazarName(dataObject.getString("gametypeid"));
                    bitTransaction.setDate(dataObject.getString("created"));
                    bitTransaction.setGame("");
                    bitTransaction.setGameName("");
                    bitTransaction.setGameType("");
                    bitTransaction.setMoney("");
                    bitTransaction.setStatus("WIN");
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
            fragment.showTransactions(new ArrayList<BitTrasaction>());
            Toast.makeText(fragment.i(), "Unable to load transactions!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the paged request with txnsubtypeid fixed at 302 and status "Won". offset1 is the
     * current offset and offset2 is the constant 10 that showTransactions treats as a full page.
     * The dates come from the two labels. The loading dialog is shown first and is closed on
     * failure, on every response, and when building the request throws.
     */
    public final void fetchTransactions(final String id) {
        try {
            progressDialog.dialog.show();
            final AesCipher cipher = new AesCipher();
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", id);
            jsonObject.put("txnsubtypeid", 302);
            jsonObject.put("status", "Won");
            jsonObject.put("offset1", offset);
            jsonObject.put("offset2", 10);
            jsonObject.put("fromDate", fromDateText.getText().toString());
            jsonObject.put("toDate", toDateText.getText().toString());
            final String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            // Only the branch chosen by ssgEnabled runs, so the JSON is encrypted once. The
            // trimmed ciphertext and the auth header go to either endpoint, and both return a Call
            // of String that the same callback handles.
            retrofit2.Call<String> ssgHistory = ssgEnabled ? apiService.getclaimhistory(cipher.encrypt(jsonObject
                    .toString()).trim(), AppUtils.toAuthHeader(token)) : apiService.wacCasinoHistory(cipher.encrypt(
                    jsonObject.toString()).trim(), AppUtils.toAuthHeader(token));
            ssgHistory.enqueue(new wb.d_2<String>() {
                @Override
                public void a(final wb.b_2<String> call, final Throwable throwable) {
                    progressDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }

                @Override
                public void b(final wb.b_2<String> call, final n_2<String> response) {
                    progressDialog.dismissLoading();
                    // Only a non-null body that passes response.a() is decrypted. Any other
                    // response just closes the dialog.
                    if (response.a()) {
                        String bodyResponse = response.b;
                        if (bodyResponse != null) {
                            try {
                                bodyResponse = cipher.decrypt(bodyResponse).trim();
                                parseTransactions(WinFragment.this, bodyResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decryption or other failure clears the list, which shows the
                                // empty-state label, and matches the error path inside
                                // parseTransactions.
                                showTransactions(new ArrayList<BitTrasaction>());
                                Toast.makeText(i(), "Unable to load transactions!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building the request only closes the dialog. No toast is shown
            // and the list does not change.
            progressDialog.dismissLoading();
        }
    }

    /**
     * A page of 10 or more rows shows next, and fewer rows hide it. Previous shows only while
     * offset is above 0. The layout manager and TransactionAdapter2 are recreated on every call.
     * Example: offset 0 with 10 rows shows next and hides previous and the label. Offset above 0
     * with 3 rows shows previous and hides next.
     */
    public final void showTransactions(final ArrayList<BitTrasaction> transactionItems) {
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
        // Both branches rebuild the list the same way. Only the empty-state label differs, and it
        // is visible only when there are no rows.
        if (transactionItems.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter2(i(), transactionItems);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            liveOrdersInfo.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter2(i(), transactionItems);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            liveOrdersInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the loading dialog and ApiService, then binds the date labels. fetchTransactions
     * uses all of these without null checks, so they must exist before any listener can start a
     * request.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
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
        apiService =
                ApiClientFactory.createService(apiClientBuilder.converterFactories(), ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(),
                                ScalarsConverterFactory.create(), cfg), apiClientBuilder, httpClient, ApiService.class);
        s1.PrefsStore prefsStore = AppUtils.getPreferences(i());
        prefsStore.getString("sp_emp_id", null);
        recyclerView = view.findViewById(R.id.recycler_transaction_win);
        liveOrdersInfo = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);
        // Both dates start as today in yyyy-MM-dd under Locale.US, so the first request covers a
        // single day with ASCII digits.
        final Date currentDate = new Date();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        final String formattedDate = dateFormat.format(currentDate);
        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);
        fromDateCalendar = view.findViewById(R.id.cvFromDate);
        fromDateCalendar.setVisibility(View.GONE);
        toDateCalendar = view.findViewById(R.id.cvToDate);
        toDateCalendar.setVisibility(View.GONE);
        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchIcon = view.findViewById(R.id.ivSearch);
        // Each listener is constructed with this fragment, which gives it the public fields, such
        // as offset and the date labels, that fetchTransactions reads.
        previousButton.setOnClickListener(new WinDecrementClick(this));
        nextButton.setOnClickListener(new WinIncrementClick(this));
        fromDateText.setOnClickListener(new WinTabClickListener(this));
        toDateText.setOnClickListener(new WinTabOtherClickListener(this));
        fromDateCalendar.setOnDateChangeListener(new WinDateChangeListener2(this));
        toDateCalendar.setOnDateChangeListener(new WinDateChangeAltListener(this));
        searchIcon.setOnClickListener(new WinFragmentOnClickListener(this));
        return view;
    }


}
