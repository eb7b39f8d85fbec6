/*
 * Shows a date-filtered, paged list of order records from the same endpoint used for the lose
 * list, kept in the shared pendingList field. onCreateView clears that list, builds this
 * fragment's own Retrofit service, sets both date labels to today and attaches listener objects
 * holding this fragment. fetchResults validates the id and calls requestPage, which encrypts and
 * enqueues the query; the callback decrypts the reply for parseResults. parseResults clears and
 * refills pendingList, sets Previous and Next from its size and pageOffset, and installs a new
 * adapter over that same list. pageOffset and the date labels are read at send time, and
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

import app.handlers.StarLinePendingClickListener;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.StarLinePendingDecrementClick;
import app.handlers.StarLinePendingIncrementClick;
import app.handlers.StarLinePendingClickListener2;
import app.handlers.StarLinePendingAltClickListener;
import app.handlers.StarLinePendingDateListener;
import app.handlers.StarLinePendingDateListener2;

import app.games.StarLineResultAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.models.OrderItem;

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

public class FragmentStarLinePending extends Fragment {
    /**
     * Holds the rows of the latest reply. The adapter is built over this same list object, and the
     * list is cleared and refilled in place, not replaced.
     */
    public ArrayList<OrderItem> pendingList = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyInfoText;
    public ApiService apiService;
    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    public StarLineResultAdapter adapter;
    /**
     * Sent as offset1 and compared with zero to decide whether Previous shows; it starts at 0 and
     * is only read here.
     */
    public int pageOffset = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Shown when a request starts; every outcome of requestPage dismisses it.
     */
    public LoadingDialog progressHelper;

    /**
     * Builds an HTTP client and service for this fragment and wires the widgets. attachToRoot is
     * false because the fragment host attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.pending_fragment, viewGroup, false);
        // Cleared when the view is recreated, so rows from an earlier view do not carry over into
        // the new one.
        this.pendingList.clear();
        progressHelper = new LoadingDialog(i());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE means the interceptor logs nothing.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Lenient Gson accepts slightly malformed JSON; replies are typed as String and decrypted
        // by hand, which is why the scalars factory is registered too.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        // Assigned here, before any listener can trigger requestPage, which calls through this
        // service.
        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), converterFactory, retrofitBuilder, client, ApiService.class);
        s1.PrefsStore preferences = AppUtils.getPreferences(i());
        preferences.getString("sp_emp_id", null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_transaction_pending);
        this.recyclerView = recyclerView;
        this.emptyInfoText = (TextView) inflate.findViewById(R.id.live_orders_info_tv);
        this.fromDateText = (TextView) inflate.findViewById(R.id.tvFromDate);
        this.toDateText = (TextView) inflate.findViewById(R.id.tvToDate);
        // Both labels start at today in yyyy-MM-dd. Locale.US keeps ASCII digits on any device,
        // and the label text is sent as fromDate and toDate.
        this.fromDateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        this.toDateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        CalendarView calendarView = (CalendarView) inflate.findViewById(R.id.cvFromDate);
        this.fromCalendar = calendarView;
        // The calendars start hidden; only their date-change listeners are attached here.
        calendarView.setVisibility(View.GONE);
        CalendarView calendarView2 = (CalendarView) inflate.findViewById(R.id.cvToDate);
        this.toCalendar = calendarView2;
        calendarView2.setVisibility(View.GONE);
        this.previousButton = (Button) inflate.findViewById(R.id.btnPrevious);
        this.nextButton = (Button) inflate.findViewById(R.id.btnNext);
        this.searchIcon = (ImageView) inflate.findViewById(R.id.ivSearch);
        // Each listener gets this fragment, so it can reach the public fields and methods declared
        // here.
        this.previousButton.setOnClickListener(new StarLinePendingDecrementClick(this));
        this.nextButton.setOnClickListener(new StarLinePendingIncrementClick(this));
        this.fromDateText.setOnClickListener(new StarLinePendingClickListener2(this));
        this.toDateText.setOnClickListener(new StarLinePendingAltClickListener(this));
        this.fromCalendar.setOnDateChangeListener(new StarLinePendingDateListener(this));
        this.toCalendar.setOnDateChangeListener(new StarLinePendingDateListener2(this));
        this.searchIcon.setOnClickListener(new StarLinePendingClickListener(this));

        return inflate;
    }

    /**
     * Uses getStarlineGameList, as FragmentStarLineLose does, for dpId with this status. offset1
     * is pageOffset and offset2 is fixed at 10, the full-page size tested in
     * parseResults.
     */
    public final void requestPage(String dpId, String status) {
        try {
            // Shown before the body is built so the outer catch can always dismiss it.
            progressHelper.dialog.show();
            // One cipher encrypts the request and, captured by the callback, decrypts its reply.
            final AesCipher aesCipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("dp_id", dpId);
            obj.put("status", status);
            obj.put("offset1", pageOffset);;
            obj.put("offset2", 10);
            // The dates are the label text at send time, so a date picked later only affects the
            // next request.
            obj.put("fromDate", fromDateText.getText().toString());
            obj.put("toDate", toDateText.getText().toString());
            s1.PrefsStore preferences = AppUtils.getPreferences(i());
            // The stored bearer token is wrapped by AppUtils.authHeader and sent with the call.
            String authToken = AppUtils.authHeader(preferences.getString("sp_bearer_token", null));
            // The encrypted, trimmed JSON is enqueued, so this method returns before any reply and
            // the list changes only in the callback.
            this.apiService.getStarlineGameList(aesCipher.encrypt(obj.toString()).trim(), authToken).enqueue(new wb.d_2<String>() {
                @Override
                public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                    // Dismissed first so the dialog closes whatever happens to the reply.
                    progressHelper.dismissLoading();
                    // When apiResponse.a() is false or the body is null, nothing is parsed and
                    // pendingList keeps its rows.
                    if (apiResponse.a()) {
                        String strResponse = apiResponse.b;
                        if (strResponse != null) {
                            try {
                                // A decrypt failure or an exception escaping parseResults is only
                                // printed; no toast is shown on this path.
                                FragmentStarLinePending.parseResults(FragmentStarLinePending.this, aesCipher.decrypt(strResponse).trim());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> apiCall, Throwable th) {
                    progressHelper.dismissLoading();
                    // On a network failure the list and buttons stay as they were and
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
     * Static, so callers pass the fragment. Unlike the other two fragments, rows go into the
     * fragment's own pendingList, not a new local list, and the new adapter wraps that field.
     */
    public static void parseResults(FragmentStarLinePending fragmentStarlinePending, String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            // post an event when the response's macid differs from this device's
            if (!jSONObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragmentStarlinePending.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // Cleared before the Code check, so a non-200 reply leaves the list empty and the
            // empty message shows; each page replaces the previous rows.
            fragmentStarlinePending.pendingList.clear();
            // Code is compared as a string; a missing Code reads as empty, which counts as any
            // other non-200 reply.
            if (jSONObject.optString("Code").equals("200")) {
                // A missing data array throws JSONException, caught below, after the list has
                // already been cleared.
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // Every field, time and game_name included, is read with getString, so one
                    // missing field in any row throws JSONException and the buttons and adapter
                    // are not updated.
                    OrderItem order = new OrderItem(jSONObject2.getString("id"), jSONObject2.getString("bazar"), jSONObject2.getString("game"), jSONObject2.getString("game_name"), jSONObject2.getString("time"), jSONObject2.getString("result_date"), jSONObject2.getString("money"), jSONObject2.getString("status"), jSONObject2.getString("winning_amount"), jSONObject2.getString("commission"));
                    fragmentStarlinePending.pendingList.add(order);
                }
            }
            // Ten or more rows is a full page, so Next shows. For example, pageOffset 0 with 10
            // rows hides Previous and shows Next, while pageOffset 10 with 6 rows shows Previous
            // and hides Next.
            if (fragmentStarlinePending.pendingList.size() >= 10) {
                if (fragmentStarlinePending.pageOffset > 0) {
                    fragmentStarlinePending.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragmentStarlinePending.previousButton.setVisibility(View.GONE);
                }
                fragmentStarlinePending.nextButton.setVisibility(View.VISIBLE);
            } else {
                // Below 10 rows, Previous shows only after the first page.
                if (fragmentStarlinePending.pageOffset > 0) {
                    fragmentStarlinePending.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragmentStarlinePending.previousButton.setVisibility(View.GONE);
                }
                fragmentStarlinePending.nextButton.setVisibility(View.GONE);
            }
            // Both branches build a new vertical layout manager and adapter over pendingList; only
            // the empty message differs.
            if (fragmentStarlinePending.pendingList.size() > 0) {
                fragmentStarlinePending.layoutManager = new LinearLayoutManager(fragmentStarlinePending.i());
                fragmentStarlinePending.layoutManager.setOrientation(1);
                fragmentStarlinePending.recyclerView.setLayoutManager(fragmentStarlinePending.layoutManager);
                // The adapter receives the pendingList field itself, so later clears and adds
                // change the same list object it wraps.
                fragmentStarlinePending.adapter = new StarLineResultAdapter(fragmentStarlinePending.i(), fragmentStarlinePending.pendingList);
                fragmentStarlinePending.adapter.notifyDataSetChanged();
                fragmentStarlinePending.recyclerView.setAdapter(fragmentStarlinePending.adapter);
                fragmentStarlinePending.emptyInfoText.setVisibility(View.GONE);
                return;
            }
            // An empty list still gets a fresh adapter, which clears rows left on screen from an
            // earlier page.
            fragmentStarlinePending.layoutManager = new LinearLayoutManager(fragmentStarlinePending.i());
            fragmentStarlinePending.layoutManager.setOrientation(1);
            fragmentStarlinePending.recyclerView.setLayoutManager(fragmentStarlinePending.layoutManager);
            fragmentStarlinePending.adapter = new StarLineResultAdapter(fragmentStarlinePending.i(), fragmentStarlinePending.pendingList);
            fragmentStarlinePending.adapter.notifyDataSetChanged();
            fragmentStarlinePending.recyclerView.setAdapter(fragmentStarlinePending.adapter);
            fragmentStarlinePending.emptyInfoText.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            // Malformed JSON is only printed; no message is shown.
            e.printStackTrace();
        }
    }

    //get results
    public static void fetchResults(FragmentStarLinePending fragmentStarlinePending, String dpId, String status) {
        // Sends a request only when AppUtils.isValidId accepts dpId; otherwise a toast is shown and
        // nothing is sent. pageOffset is used as it stands.
        if (AppUtils.isValidId(dpId)) {
            try {
                fragmentStarlinePending.requestPage(dpId, status);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(fragmentStarlinePending.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
    }
}
