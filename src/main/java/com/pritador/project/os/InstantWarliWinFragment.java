/*
 * Shows a paged, date-filtered history list that it fetches from the server. onCreateView builds
 * an ApiService, puts today's date in both date labels, hides the two calendars and hands this
 * fragment to listener objects on the buttons, labels, calendars and search icon. A search goes
 * through searchIfValid to fetchPage, which encrypts a request holding the id, status, pageOffset,
 * a page size of 10 and both label texts, then enqueues it. The decrypted reply is parsed by
 * parseTransactions and drawn by showList. pageOffset is shared state: fetchPage sends it and
 * showList reads it to decide whether Previous is shown.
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
import com.pritador.project.os.pojo.InstantWarliModel;

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.InstantWarliWinAltDateListener;
import app.handlers.InstantWarliWinClickListener;
import app.handlers.InstantWarliWinClickListener2;
import app.handlers.InstantWarliWinDateListener;
import app.handlers.InstantWarliHistoryAdapter;
import app.handlers.InstantWarliWinListener;
import app.handlers.InstantWarliWinTabListener;
import app.handlers.InstantWarliWinToggleListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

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

public class InstantWarliWinFragment extends Fragment {

    public RecyclerView transactionList;
    public LinearLayoutManager layoutManager;
    public InstantWarliHistoryAdapter adapter;
    /**
     * Starts at 0, which keeps Previous hidden in showList. This class only reads it: fetchPage
     * sends it as offset1.
     */
    public int pageOffset = 0;
    /**
     * The text of fromDate and toDate is sent unchanged as the request's fromDate and toDate.
     * emptyText is shown only when a page comes back with no rows.
     */
    public TextView fromDate, toDate, emptyText;
    public CalendarView fromCalendar, toCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * Shown at the start of fetchPage and dismissed on every path that follows: both response
     * overrides and the catch.
     */
    public LoadingDialog progressDialog;
    /**
     * Assigned in onCreateView. fetchPage depends on it, so a search cannot run before the view is
     * created.
     */
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.instant_warli_fragment_layout, container, false);

        // The dialog is created before any listener is wired, so the first search can already show
        // it.
        progressDialog = new LoadingDialog(i());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The interceptor is passed with Level.NONE, so OkHttp logs nothing through it.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient okHttpClient = clientBuilder.build();
        // This lenient Gson goes into the Gson converter together with a scalars converter. The
        // history call uses a String body type.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.bookapp.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), converterFactory, gson);

        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, okHttpClient, ApiService.class);

        s1.PrefsStore sp = AppUtils.getPrefs(i());
        String sp_emp_id = sp.getString("sp_emp_id", null);
        String sp_emp_name = sp.getString("sp_emp_name", null);


        transactionList = (RecyclerView) view.findViewById(R.id.rvTransaction);
        emptyText = view.findViewById(R.id.tvTransaction);
        previousButton= view.findViewById(R.id.btnPrevious);
        nextButton=view.findViewById(R.id.btnNext);
        fromDate=view.findViewById(R.id.tvFromDate);
        toDate=view.findViewById(R.id.tvToDate);
        // Both labels start at today's date in yyyy-MM-dd form, so a first search covers only
        // today. Locale.US keeps ASCII digits whatever the device locale, and these texts go
        // straight into the request.
        Date startdate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String currentDate=format.format(startdate);
        fromDate.setText(currentDate);
        toDate.setText(currentDate);
        fromCalendar=view.findViewById(R.id.cvFromDate);
        // Both calendars start hidden, so only the labels show the chosen range.
        fromCalendar.setVisibility(View.GONE);
        toCalendar=view.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);
        searchIcon=view.findViewById(R.id.ivSearch);

        // Each listener is given this fragment, and through it the public fields above, instead of
        // capturing local variables.
        previousButton.setOnClickListener(new InstantWarliWinListener(this));

        nextButton.setOnClickListener(new InstantWarliWinClickListener(this));

        fromDate.setOnClickListener(new InstantWarliWinToggleListener(this));

        toDate.setOnClickListener(new InstantWarliWinTabListener(this));

        fromCalendar.setOnDateChangeListener(new InstantWarliWinDateListener(this));

        toCalendar.setOnDateChangeListener(new InstantWarliWinAltDateListener(this));

        searchIcon.setOnClickListener(new InstantWarliWinClickListener2(this));

        return view;
    }

    /**
     * This is the static entry point for a search. A request starts only when AppUtils.isValidId
     * accepts the id; otherwise a short toast appears and nothing is sent. Exceptions thrown while
     * starting the request are printed and swallowed, so the list keeps its current rows.
     */
    public static void searchIfValid(InstantWarliWinFragment fragment, String sp_emp_id, String status) {
        if (AppUtils.isValidId(sp_emp_id)) {
            try {
                fragment.fetchPage(sp_emp_id, status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one InstantWarliModel for each element of the data array and passes the list to
     * showList. A JSONException anywhere is printed and swallowed, and in that case showList is
     * not called.
     */
    public static void parseTransactions(InstantWarliWinFragment fragment, String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            String checkMac = jsonObject.optString("macid");
            // If macid differs from AppUtils.getMacId, ignoring case, a MacIdMismatchEvent is
            // posted. Parsing still continues afterwards and the rows are still shown.
            if (!checkMac.equalsIgnoreCase(AppUtils.getMacId(fragment.i())))
                EventBus.getDefault().post(new MacIdMismatchEvent());
            InstantWarliModel p = null;

            ArrayList<InstantWarliModel> transactionList = new ArrayList<>();
            // Any Code other than the string "200" leaves the list empty, so showList shows
            // emptyText and hides Next.
            String success = jsonObject.optString("Code");
            if (success.equals("200")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    p = new InstantWarliModel();
                    JSONObject j = jsonArray.getJSONObject(i);

                    // getString and getInt throw on a missing or wrongly typed field, so one bad
                    // element drops the whole page and the rows already on screen stay. round_id,
                    // game, point, winningPoint and walletTransfer are read as ints; the rest are
                    // read as strings.
                    p.setBazar_name(j.getString("bazar_name"));
                    p.setTransaction_id(j.getString("transaction_id"));
                    p.setRound_id(j.getInt("round_id"));
                    p.setDate(j.getString("date"));
                    p.setGame(j.getInt("game"));
                    p.setPoint(j.getInt("point"));
                    p.setStatus(j.getString("status"));
                    p.setWinningPoint(j.getInt("winningPoint"));
                    p.setCommission(j.getString("commission"));
                    p.setWalletTransfer(j.getInt("walletTransfer"));
                    p.setTime(j.getString("time"));
                    transactionList.add(p);
                }
            }
            fragment.showList(transactionList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page. Example: with pageOffset 20 and both labels on the same day, it asks for
     * offset1 20 and offset2 10 for that day. The JSON is encrypted with a new AesCipher and
     * trimmed, then sent with a bearer header built from the stored sp_bearer_token. The same
     * cipher instance decrypts the reply.
     */
    public final void fetchPage(String sp_emp_id, String status) {
        try {
          // The dialog is shown before anything that can throw, so the catch at the end can always
          // dismiss it.
          progressDialog.dialog.show();
            AesCipher cipher = new AesCipher();
            JSONObject jsonObject1 = new JSONObject();

            jsonObject1.put("dp_id", sp_emp_id);

            jsonObject1.put("status", status);
            jsonObject1.put("offset1", pageOffset);
            // This fixed 10 matches the 10-row threshold showList uses to decide whether Next
            // appears.
            jsonObject1.put("offset2", 10);
            jsonObject1.put("fromDate", fromDate.getText().toString());
            jsonObject1.put("toDate", toDate.getText().toString());

            String bearerToken = AppUtils.getPrefs(i()).getString("sp_bearer_token", null);
            // The two overrides below run when the reply is handled, not here. Each one dismisses
            // the dialog before doing anything else.
            apiService.instantWarliHistory(cipher.encrypt(jsonObject1.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showError(i());
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    progressDialog.dismissLoading();
                    // The body is decrypted only when response.a() is true and response.b is
                    // non-null. Otherwise nothing is redrawn and the previous rows stay.
                    if (response.a()) {
                        final String responseBody = response.b;
                        if (responseBody != null) {

                            try {
                                String uncrypt = cipher.decrypt(responseBody).trim();
                                parseTransactions(InstantWarliWinFragment.this, uncrypt);

                            } catch (Exception e) {
                                // parseTransactions handles its own JSONException, so this catch
                                // mainly sees decryption errors. The dialog is already closed at
                                // this point.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            // Building or sending the request failed, so neither override will run; this is the
            // only place the dialog gets closed on that path.
            progressDialog.dismissLoading();
        }
    }

    /**
     * Sets the paging buttons, then replaces the adapter. A page of 10 or more rows shows Next,
     * and fewer rows hide it; Previous depends only on pageOffset. Example: 10 rows at offset 0
     * leave Previous hidden and Next shown, while 3 rows at offset 10 show Previous and hide Next.
     */
    public final void showList(ArrayList<InstantWarliModel> transactionList) {

        if (transactionList.size() >= 10) {

            if (pageOffset > 0) previousButton.setVisibility(View.VISIBLE);
            else previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        } else {

            if (pageOffset > 0) previousButton.setVisibility(View.VISIBLE);
            else previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        // Both branches build a new vertical LinearLayoutManager and a new adapter over the given
        // list. They differ only in emptyText, which is hidden when there are rows and shown for
        // an empty list.
        if (transactionList.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.transactionList.setLayoutManager(layoutManager);
            adapter = new InstantWarliHistoryAdapter(i(), transactionList);
            adapter.notifyDataSetChanged();
            this.transactionList.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            this.transactionList.setLayoutManager(layoutManager);
            adapter = new InstantWarliHistoryAdapter(i(), transactionList);
            adapter.notifyDataSetChanged();
            this.transactionList.setAdapter(adapter);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
