/*
 * Shows a paged, date-filtered history list of records fetched from the server. onCreateView
 * builds an ApiService, fills both date labels with today's date, hides the two calendars and
 * passes this fragment to listener objects on the labels, calendars, paging buttons and search
 * icon. A search runs through searchIfValid into fetchPage, which encrypts the id, status,
 * pageOffset, a page size of 10 and the label texts, and enqueues getssgBetHistory. The decrypted
 * reply goes through parseTransactions into showList. pageOffset is shared: fetchPage sends it,
 * and showList uses it to show or hide Previous.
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

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.LoseDateChangeListener;
import app.handlers.LoseDateSelectListener;
import app.handlers.LoseDecrementClickListener;
import app.handlers.LoseIncrementListener;
import app.handlers.LoseResetListener;
import app.handlers.LoseTabClick;
import app.handlers.LoseTabClick2;
import app.handlers.MacIdMismatchEvent;
import app.handlers.TransactionAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import app.network.ApiClientFactory;

import utils.AppUtils;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class Lose extends Fragment {

    public RecyclerView transactionList;
    public LinearLayoutManager layoutManager;
    public TransactionAdapter adapter;
    /**
     * Starts at 0, which hides Previous. Within this class it is only read, as offset1 in
     * fetchPage and in showList.
     */
    public int pageOffset = 0;
    /**
     * The text of the two date labels is sent unchanged in the request. emptyText becomes visible
     * only for a page with no rows.
     */
    public TextView fromDate, toDate, emptyText;
    public CalendarView fromCalendar, toCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * Shown when fetchPage starts and dismissed by each response override, or by the catch if
     * sending fails.
     */
    public LoadingDialog progressDialog;
    /**
     * Set in onCreateView. fetchPage relies on it, so searches cannot run before the view exists.
     */
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lose_fragment, container, false);

        // The dialog exists before the listeners are attached, so the first search can show it.
        progressDialog = new LoadingDialog(i());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The logging interceptor is handed Level.NONE, so OkHttp logs no traffic through it.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient okHttpClient = clientBuilder.build();
        // This lenient Gson feeds the Gson converter, which is registered together with a scalars
        // converter. The call below has a String body type.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.bookapp.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), converterFactory, gson);

        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, okHttpClient, ApiService.class);

        s1.PrefsStore sp = AppUtils.getPrefs(i());
        String sp_emp_id = sp.getString("sp_emp_id", null);
        String sp_emp_name = sp.getString("sp_emp_name", null);


        transactionList = (RecyclerView) view.findViewById(R.id.recycler_transaction_lose);
        emptyText = view.findViewById(R.id.live_orders_info_tv_lose);
        fromDate=view.findViewById(R.id.tvFromDate);
        toDate=view.findViewById(R.id.tvToDate);
        // Both labels start at today's date in yyyy-MM-dd form, so the first search covers a
        // single day. Locale.US keeps the digits ASCII regardless of the device locale, since the
        // text is sent as is.
        Date startdate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate=format.format(startdate);
        fromDate.setText(currentDate);
        toDate.setText(currentDate);
        fromCalendar=view.findViewById(R.id.cvFromDate);
        // Both calendars start hidden; the labels alone show the range.
        fromCalendar.setVisibility(View.GONE);
        toCalendar=view.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);
       previousButton= view.findViewById(R.id.btnPrevious);
        nextButton=view.findViewById(R.id.btnNext);
        searchIcon=view.findViewById(R.id.ivSearch);

        // Each listener receives this fragment and reaches its public fields and methods through
        // it.
        previousButton.setOnClickListener(new LoseDecrementClickListener(this));

        nextButton.setOnClickListener(new LoseIncrementListener(this));

        fromDate.setOnClickListener(new LoseTabClick(this));

        toDate.setOnClickListener(new LoseTabClick2(this));

        fromCalendar.setOnDateChangeListener(new LoseDateSelectListener(this));

        toCalendar.setOnDateChangeListener(new LoseDateChangeListener(this));

        searchIcon.setOnClickListener(new LoseResetListener(this));

        return view;
    }

    /**
     * Static search entry. It sends a request only if AppUtils.isValidId accepts the id; otherwise
     * it shows an "ID Not Found!" toast. Exceptions while starting the request are printed, and
     * the current list stays on screen.
     */
    public static void searchIfValid(Lose lose, String sp_emp_id, String status) {
        if (AppUtils.isValidId(sp_emp_id)) {
            try {
                lose.fetchPage(sp_emp_id, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(lose.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the decrypted reply into BitTrasaction rows and hands them to showList. A
     * JSONException is printed and swallowed, and showList is then skipped.
     */
    public static void parseTransactions(Lose lose, String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            String checkMac = jsonObject.optString("macid");
            // If macid differs from AppUtils.getMacId, ignoring case, a MacIdMismatchEvent is
            // posted. The rows are still parsed and shown afterwards.
            if (!checkMac.equalsIgnoreCase(AppUtils.getMacId(lose.i())))
                EventBus.getDefault().post(new MacIdMismatchEvent());
            BitTrasaction p = null;

            ArrayList<BitTrasaction> transactionList = new ArrayList<>();
            String success = jsonObject.optString("Code");
            // Only a Code of exactly "200" fills the list. Any other value shows an empty page,
            // which brings up emptyText and hides Next.
            if (success.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    p = new BitTrasaction();
                    JSONObject j = jsonArray.getJSONObject(i);

                    // Every field is read with getString, so a missing key aborts the whole page
                    // and the old rows stay. winningAmount feeds setWiningAmount, and dtime is
                    // read alongside time.
                    p.setBazarName(j.getString("bazar_name"));
                    p.setDate(j.getString("date"));
                    p.setGame(j.getString("game"));
                    p.setGameName(j.getString("game_name"));
                    p.setGameType(j.getString("game_type"));
                    p.setMoney(j.getString("money"));
                    p.setStatus(j.getString("status"));
                    p.setTime(j.getString("time"));
                    p.setWalletTransfer(j.getString("walletTransfer"));
                    p.setWiningAmount(j.getString("winningAmount"));
                    p.setCommission(j.getString("commission"));
                    p.setDtime(j.getString("dtime"));
                    transactionList.add(p);
                }
            }
            lose.showList(transactionList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page from getssgBetHistory. Example: pageOffset 10 with both labels on one day
     * sends offset1 10 and offset2 10 for that day. The JSON is encrypted with a fresh AesCipher
     * and trimmed, and the bearer header comes from the stored sp_bearer_token. That same cipher
     * later decrypts the reply.
     */
    public final void fetchPage(String sp_emp_id, String status) {
        try {
          // The dialog is shown first, so the final catch can always dismiss it.
          progressDialog.dialog.show();
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("dp_id", sp_emp_id);
            jsonObject1.put("status", status);
            jsonObject1.put("offset1", pageOffset);
            // This page size of 10 is the same threshold showList uses for Next.
            jsonObject1.put("offset2", 10);
            jsonObject1.put("fromDate", fromDate.getText().toString());
            jsonObject1.put("toDate", toDate.getText().toString());

            String bearerToken = AppUtils.getPrefs(i()).getString("sp_bearer_token", null);
            // The overrides below run when the reply is handled. Both dismiss the dialog before
            // doing anything else.
            apiService.getssgBetHistory(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    progressDialog.dismissLoading();
                    // Decryption happens only if response.a() is true and response.b is non-null.
                    // Otherwise the previous rows remain on screen.
                    if (response.a()) {
                        final String responseBody = response.b;
                        if (responseBody != null) {

                            try {
                                String uncrypt = cipher.decrypt(responseBody).trim();
                                parseTransactions(Lose.this, uncrypt);

                            } catch (Exception e) {
                                // JSON errors are already handled inside parseTransactions, so
                                // this catch mainly sees decryption failures.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            // Nothing was enqueued, so no override will close the dialog; this is the only
            // dismissal on that path.
            progressDialog.dismissLoading();
        }
    }

    /**
     * Sets button visibility, then swaps in a new adapter. With 10 or more rows Next is shown, and
     * with fewer it is hidden; Previous is shown whenever pageOffset is above 0. Example: 10 rows
     * at offset 0 give Next only, while 7 rows at offset 20 give Previous only.
     */
    public final void showList(ArrayList<BitTrasaction> transactionList) {

        if (transactionList.size() >= 10) {

            if (pageOffset > 0) previousButton.setVisibility(View.VISIBLE);
            else previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {

            if (pageOffset > 0) previousButton.setVisibility(View.VISIBLE);
            else previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        // Both branches create a new vertical layout manager and a TransactionAdapter over the
        // list. The only difference is whether emptyText is hidden (rows present) or shown (list
        // empty).
        if (transactionList.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.transactionList.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactionList);
            adapter.notifyDataSetChanged();
            this.transactionList.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.transactionList.setLayoutManager(layoutManager);
            adapter = new TransactionAdapter(i(), transactionList);
            adapter.notifyDataSetChanged();
            this.transactionList.setAdapter(adapter);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
