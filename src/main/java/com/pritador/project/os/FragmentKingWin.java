/*
 * Shows a date-filtered, paged list of bet records fetched from the backend. onCreateView builds
 * this fragment's own Retrofit service, finds the widgets, sets both date labels to today and
 * attaches listener objects that each hold this fragment. fetchResults checks the id and calls
 * requestPage, which encrypts a JSON query and enqueues it. The callback decrypts the reply and
 * hands it to parseResults, which builds BetRecord rows, sets Previous and Next visibility and
 * installs a new adapter. pageOffset and the two date labels are read at send time, and
 * onCreateView must run before any request.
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

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.KingWinDeductClickListener;
import app.handlers.KingWinIncrementListener;
import app.handlers.LoadingDialog;
import app.handlers.KingWinPanelListener;
import app.handlers.KingWinPanelSwitchListener;
import app.handlers.MacIdMismatchEvent;
import app.handlers.KingWinDateListener;
import app.handlers.KingWinDateSelectedListener;
import app.handlers.FragmentKingWinClickListener;

import app.games.KingResultAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.models.BetRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import utils.AppUtils;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class FragmentKingWin extends Fragment {
    /**
     * Sent as offset1 and tested against zero to decide whether Previous shows. It starts at 0, so
     * the first load hides Previous, and the methods here only read it.
     */
    public int pageOffset = 0;
    public RecyclerView recyclerView;
    public TextView emptyInfoText;
    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * Assigned in onCreateView and used by requestPage, so a request can only be sent after the
     * view has been created.
     */
    public ApiService apiService;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced by a new KingResultAdapter on every parse rather than updated in place.
     */
    public KingResultAdapter adapter;
    /**
     * Shown at the start of each requestPage and dismissed on a reply, on a network failure and
     * when building the request throws.
     */
    public LoadingDialog progressHelper;


    /**
     * Builds a separate HTTP client and service for this fragment, then wires the widgets. The
     * layout is inflated with attachToRoot false because the returned view is attached by the
     * fragment host.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.king_win_fragment, viewGroup, false);
        progressHelper = new LoadingDialog(i());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The interceptor is given Level.NONE, so requests and bodies are not logged.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Lenient Gson tolerates slightly malformed JSON. The scalars factory is registered too
        // because the endpoint's replies are typed as plain String and decrypted here instead of
        // being mapped to objects.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        this.apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), converterFactory, retrofitBuilder, client, ApiService.class);
        s1.PrefsStore preferences = AppUtils.getPreferences(i());
        preferences.getString("sp_emp_id", null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_transaction_win);
        this.recyclerView = recyclerView;
        this.emptyInfoText = (TextView) inflate.findViewById(R.id.live_orders_info_tv);
        this.fromDateText = (TextView) inflate.findViewById(R.id.tvFromDate);
        this.toDateText = (TextView) inflate.findViewById(R.id.tvToDate);
        // Both labels default to today in yyyy-MM-dd. Locale.US keeps the digits ASCII whatever
        // the device locale, and these strings are sent verbatim as fromDate and toDate.
        this.fromDateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        this.toDateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        CalendarView calendarView = (CalendarView) inflate.findViewById(R.id.cvFromDate);
        this.fromCalendar = calendarView;
        // Both calendars start hidden; only their date-change listeners are attached here.
        calendarView.setVisibility(View.GONE);
        CalendarView calendarView2 = (CalendarView) inflate.findViewById(R.id.cvToDate);
        this.toCalendar = calendarView2;
        calendarView2.setVisibility(View.GONE);
        this.previousButton = (Button) inflate.findViewById(R.id.btnPrevious);
        this.nextButton = (Button) inflate.findViewById(R.id.btnNext);
        this.searchIcon = (ImageView) inflate.findViewById(R.id.ivSearch);
        // Every listener is constructed with this fragment, so it can reach the public fields and
        // methods declared here.
        this.previousButton.setOnClickListener(new KingWinDeductClickListener(this));
        this.nextButton.setOnClickListener(new KingWinIncrementListener(this));
        this.fromDateText.setOnClickListener(new KingWinPanelListener(this));
        this.toDateText.setOnClickListener(new KingWinPanelSwitchListener(this));
        this.fromCalendar.setOnDateChangeListener(new KingWinDateListener(this));
        this.toCalendar.setOnDateChangeListener(new KingWinDateSelectedListener(this));
        this.searchIcon.setOnClickListener(new FragmentKingWinClickListener(this));
        return inflate;
    }


    /**
     * Sends one page request for dpId with this status. offset1 carries pageOffset.
     * offset2 is fixed at 10, the same full-page size that parseResults tests with >= 10.
     */
    public final void requestPage(String dpId, String status) {
        try {
            // The dialog is shown before the body is built, so the catch below can always dismiss
            // it.
            progressHelper.dialog.show();
            // One cipher instance encrypts the request and, captured by the callback, decrypts the
            // matching reply.
            final AesCipher aesCipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("dp_id", dpId);
            obj.put("status", status);
            obj.put("offset1", pageOffset);;
            obj.put("offset2", 10);
            // Dates are read from the labels at send time, so a date picked after a request was
            // sent affects only the next request.
            obj.put("fromDate", fromDateText.getText().toString());
            obj.put("toDate", toDateText.getText().toString());
            s1.PrefsStore preferences = AppUtils.getPreferences(i());
            // The stored bearer token is wrapped by AppUtils.authHeader and sent with the call.
            String authToken = AppUtils.authHeader(preferences.getString("sp_bearer_token", null));
            // The whole JSON string is encrypted and trimmed, and the call is enqueued, so this
            // method returns before any reply and results reach the UI only through the callback.
            this.apiService.kingBazaarGameList(aesCipher.encrypt(obj.toString()).trim(), authToken).enqueue(new wb.d_2<String>() {
                @Override
                public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                    // Dismissed first so the dialog closes even when the reply is then rejected or
                    // unreadable.
                    progressHelper.dismissLoading();
                    // When apiResponse.a() is false or the body is null, nothing is parsed and the
                    // previous list stays on screen.
                    if (apiResponse.a()) {
                        String strResponse = apiResponse.b;
                        if (strResponse != null) {
                            try {
                                // A decrypt failure or any exception escaping parseResults is only
                                // printed; the screen keeps its last rows and buttons.
                                FragmentKingWin.parseResults(FragmentKingWin.this,aesCipher.decrypt(strResponse).trim());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> apiCall, Throwable th) {
                    progressHelper.dismissLoading();
                    // On a network failure the list and buttons keep their last state and
                    // AppUtils.showConnectionError is called.
                    AppUtils.showConnectionError(i());
                }
            });
        } catch (Exception e) {
            // An exception while building or encrypting the request only closes the dialog; no
            // call is made and no message is shown.
            progressHelper.dismissLoading();
        }
    }

    /**
     * Static, so callers pass the fragment explicitly. It checks the reply's macid, turns the data
     * rows into BetRecord objects, sets Previous and Next from the row count and pageOffset, and
     * installs a new adapter over the rows.
     */
    public static void parseResults(FragmentKingWin fragmentKingWin, String response) {
        ArrayList<BetRecord> arrayList;
        try {
            JSONObject jSONObject = new JSONObject(response);
            // post an event when the response's macid differs from this device's
            if (!jSONObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragmentKingWin.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // Processing goes on after a mismatch event. A new list is built for every reply, so
            // each page replaces the old rows instead of adding to them.
            arrayList = new ArrayList<>();
            // Code is compared as a string. A missing Code reads as an empty string, so any reply
            // other than "200" yields an empty list and shows the empty message.
            if (jSONObject.optString("Code").equals("200")) {
                // A missing data array throws JSONException, caught below, and the screen keeps
                // its old rows and buttons.
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // Only time is read with optString, so a missing time becomes an empty string;
                    // any other missing field throws and aborts the whole reply, so none of its
                    // rows are shown.
                    arrayList.add(new BetRecord(jSONObject2.getString("id"), jSONObject2.getString("bazar"), jSONObject2.getString("game"),  jSONObject2.getString("game_type"), jSONObject2.optString("time"), jSONObject2.getString("result_date"), jSONObject2.getString("money"), jSONObject2.getString("status"), jSONObject2.getString("winning_amount"), jSONObject2.getString("commission")));
                }
            }
            // Ten or more rows counts as a full page, so Next shows. For example, pageOffset 0
            // with 10 rows hides Previous and shows Next, while pageOffset 10 with 4 rows shows
            // Previous and hides Next.
            if (arrayList.size() >= 10) {
                if (fragmentKingWin.pageOffset > 0) {
                    fragmentKingWin.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragmentKingWin.previousButton.setVisibility(View.GONE);
                }
                fragmentKingWin.nextButton.setVisibility(View.VISIBLE);
            } else {
                // Below 10 rows, Previous shows only after the first page.
                if (fragmentKingWin.pageOffset > 0) {
                    fragmentKingWin.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragmentKingWin.previousButton.setVisibility(View.GONE);
                }
                fragmentKingWin.nextButton.setVisibility(View.GONE);
            }
            // Both branches build a new vertical layout manager and adapter; they differ only in
            // whether the empty message shows.
            if (arrayList.size() > 0) {
                fragmentKingWin.layoutManager = new LinearLayoutManager(fragmentKingWin.i());
                // Orientation 1 is LinearLayoutManager.VERTICAL.
                fragmentKingWin.layoutManager.setOrientation(1);
                fragmentKingWin.recyclerView.setLayoutManager(fragmentKingWin.layoutManager);
                fragmentKingWin.adapter = new KingResultAdapter(fragmentKingWin.i(), arrayList);
                fragmentKingWin.adapter.notifyDataSetChanged();
                fragmentKingWin.recyclerView.setAdapter(fragmentKingWin.adapter);
                fragmentKingWin.emptyInfoText.setVisibility(View.GONE);
                return;
            }
            // An adapter over the empty list is still installed, which clears rows left on screen
            // from an earlier page.
            fragmentKingWin.layoutManager = new LinearLayoutManager(fragmentKingWin.i());
            fragmentKingWin.layoutManager.setOrientation(1);
            fragmentKingWin.recyclerView.setLayoutManager(fragmentKingWin.layoutManager);
            fragmentKingWin.adapter = new KingResultAdapter(fragmentKingWin.i(), arrayList);
            fragmentKingWin.adapter.notifyDataSetChanged();
            fragmentKingWin.recyclerView.setAdapter(fragmentKingWin.adapter);
            fragmentKingWin.emptyInfoText.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // Malformed JSON is only printed; no message is shown and the list is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a search. It requests a page only when AppUtils.isValidId accepts dpId;
     * otherwise it shows a toast and sends nothing. pageOffset is sent as it stands.
     */
    public static void fetchResults(FragmentKingWin fragmentKingWin, String dpId, String status) {
        // The id is checked before the loading dialog opens, so a rejected id only produces the
        // toast.
        if (AppUtils.isValidId(dpId)) {
            try {
                fragmentKingWin.requestPage(dpId, status);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(fragmentKingWin.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
    }
}
