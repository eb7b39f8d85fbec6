/*
 * Shows a date-filtered, paged list of order records fetched through
 * apiService.getStarlineGameList. onCreateView builds this fragment's own Retrofit service, sets
 * both date labels to today, hides the calendars and attaches listener objects holding this
 * fragment. fetchResults validates the id and calls requestPage, which encrypts a JSON query with
 * the id, status, pageOffset, a page size of 10 and both dates, then enqueues it. The callback
 * decrypts the reply for parseResults, which builds OrderItem rows and passes them to updateList
 * to set Previous and Next and swap the adapter. pageOffset and the date labels are read at send
 * time, and onCreateView must run first.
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
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.FragmentStarLineLoseDecrementListener;
import app.handlers.FragmentStarLineLoseIncrementListener;
import app.handlers.LoseTabClickListener;
import app.handlers.LoseTabClickListener2;
import app.handlers.FragmentStarLineLoseDateListener;
import app.handlers.LoseDateListener;
import app.handlers.FragmentStarLineLoseClick;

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

public class FragmentStarLineLose extends Fragment {
    /**
     * Sent as offset1 and compared with zero in updateList to decide whether Previous shows; it
     * starts at 0, so the first page hides Previous.
     */
    public int pageOffset=0;
    public RecyclerView recyclerView;
    public TextView emptyInfoText;
    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;
    public Button previousButton, nextButton;
    public ImageView searchIcon;
    /**
     * Set in onCreateView; requestPage depends on it, so requests can only go out after the view
     * exists.
     */
    public ApiService apiService;
    /**
     * Replaced by a new StarLineResultAdapter on every updateList call.
     */
    public StarLineResultAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Shown when a request starts and dismissed on a reply, on a network failure or when building
     * the request throws.
     */
    public LoadingDialog progressHelper;

    /**
     * Builds an HTTP client and service for this fragment, then finds and wires the widgets.
     * attachToRoot is false because the fragment host attaches the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.lose_fragment, viewGroup, false);
        progressHelper = new LoadingDialog(i());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level.NONE means the interceptor logs nothing.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Lenient Gson accepts slightly malformed JSON; replies are typed as String and decrypted
        // by hand, which is why the scalars factory is registered as well.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        this.apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), converterFactory, retrofitBuilder, client, ApiService.class);
        s1.PrefsStore preferences = AppUtils.getPreferences(i());
        preferences.getString("sp_emp_id", null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_transaction_lose);
        this.recyclerView = recyclerView;
        this.emptyInfoText = (TextView) inflate.findViewById(R.id.live_orders_info_tv_lose);
        this.fromDateText = (TextView) inflate.findViewById(R.id.tvFromDate);
        this.toDateText = (TextView) inflate.findViewById(R.id.tvToDate);
        // Both labels start at today in yyyy-MM-dd. Locale.US keeps ASCII digits on any device,
        // and the label text is what requestPage sends.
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
        // Each listener is built with this fragment, so it can reach the public fields and methods
        // declared here.
        this.previousButton.setOnClickListener(new FragmentStarLineLoseDecrementListener(this));
        this.nextButton.setOnClickListener(new FragmentStarLineLoseIncrementListener(this));
        this.fromDateText.setOnClickListener(new LoseTabClickListener(this));
        this.toDateText.setOnClickListener(new LoseTabClickListener2(this));
        this.fromCalendar.setOnDateChangeListener(new FragmentStarLineLoseDateListener(this));
        this.toCalendar.setOnDateChangeListener(new LoseDateListener(this));
        this.searchIcon.setOnClickListener(new FragmentStarLineLoseClick(this));
        return inflate;
    }

    /**
     * Posts one page request. sessionCode goes out as dp_id and gameCode as status, with offset1
     * taken from pageOffset and offset2 fixed at 10, the row count updateList treats as a full
     * page.
     */
    public final void requestPage(String sessionCode, String gameCode) {
        try {
            // Shown before the body is built so the outer catch can always dismiss it.
            progressHelper.dialog.show();
            // The same cipher encrypts this request and, captured by the callback, decrypts its
            // reply.
            final AesCipher aesCipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("dp_id", sessionCode);
            obj.put("status", gameCode);
            obj.put("offset1", pageOffset);
            obj.put("offset2", 10);
            // Dates are read from the labels at send time, so a date picked later affects only the
            // next request.
            obj.put("fromDate", fromDateText.getText().toString());
            obj.put("toDate", toDateText.getText().toString());
            s1.PrefsStore preferences = AppUtils.getPreferences(i());
            // The stored bearer token is wrapped by AppUtils.authHeader before it is sent.
            String authToken = AppUtils.authHeader(preferences.getString("sp_bearer_token", null));
            // The request JSON is encrypted and trimmed, then enqueued; this method returns at
            // once, and results reach the list only through the callback.
            this.apiService.getStarlineGameList(aesCipher.encrypt(obj.toString()).trim(), authToken).enqueue(new wb.d_2<String>() {
                @Override
                public void b(wb.b_2<String> apiCall, n_2<String> apiResponse) {
                    // Dismissed first so the dialog closes whatever happens to the reply.
                    progressHelper.dismissLoading();
                    // When apiResponse.a() is false or the body is null, nothing changes and the
                    // previous list stays.
                    if (apiResponse.a()) {
                        String strResponse = apiResponse.b;
                        if (strResponse != null) {
                            try {
                                FragmentStarLineLose.parseResults(FragmentStarLineLose.this,aesCipher.decrypt(strResponse).trim());
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // Unlike the other two fragments, a decrypt failure or an
                                // exception escaping parseResults also shows a short toast here.
                                // JSONException is caught inside parseResults, so malformed JSON
                                // does not reach this handler.
                                Toast.makeText(i(), "Something went wrong", Toast.LENGTH_SHORT).show();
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
            // An exception while building or encrypting the request only closes the dialog;
            // nothing is sent and no message appears.
            progressHelper.dismissLoading();
        }
    }

    //updating adapter list
    public final void updateList(ArrayList<OrderItem> listData) {
        // Ten or more rows is a full page, so Next shows. For example, pageOffset 0 with 12 rows
        // hides Previous and shows Next, while pageOffset 20 with 3 rows shows Previous and hides
        // Next.
        if (listData.size() >= 10) {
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
        // Both branches install a new vertical layout manager and adapter; only the empty message
        // differs. An adapter over an empty list still clears rows from an earlier page.
        if (listData.size() > 0) {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new StarLineResultAdapter(i(), listData);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyInfoText.setVisibility(View.GONE);
        } else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new StarLineResultAdapter(i(), listData);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyInfoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so callers pass the fragment. It checks the reply's macid, builds OrderItem rows
     * from data and always hands the result to updateList, which owns the button and adapter
     * changes.
     */
    public static void parseResults(FragmentStarLineLose fragmentStarlineLose, String response) {
        ArrayList<OrderItem> arrayList;
        try {
            JSONObject jSONObject = new JSONObject(response);
            // post an event when the response's macid differs from this device's
            if (!jSONObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragmentStarlineLose.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // Processing goes on after a mismatch event, and a new list per reply means each page
            // replaces the last.
            arrayList = new ArrayList<>();
            // Code is compared as a string; a missing Code reads as empty, so any reply other than
            // "200" gives an empty list.
            if (jSONObject.optString("Code").equals("200")) {
                // A missing data array throws JSONException, caught below, and updateList is not
                // called, so the screen keeps its old rows.
                JSONArray jSONArray = jSONObject.getJSONArray("data");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    // Every field, time and game_name included, is read with getString, so one
                    // missing field in any row throws and no row of that reply is shown.
                    arrayList.add(new OrderItem(jSONObject2.getString("id"), jSONObject2.getString("bazar"), jSONObject2.getString("game"), jSONObject2.getString("game_name"), jSONObject2.getString("time"), jSONObject2.getString("result_date"), jSONObject2.getString("money"), jSONObject2.getString("status"), jSONObject2.getString("winning_amount"), jSONObject2.getString("commission")));
                }
            }
            // Also reached for a non-200 reply, with an empty list, so the empty message appears
            // and Next hides.
            fragmentStarlineLose.updateList(arrayList);
        } catch (JSONException e) {
            // Malformed JSON is only printed; the callback's toast is not reached because the
            // exception is handled here.
            e.printStackTrace();
        }
    }


    /**
     * Requests a page only when AppUtils.isValidId accepts dpId; otherwise it shows a toast and
     * sends nothing. The loading dialog opens inside requestPage, so a rejected id never shows it.
     */
    public static void fetchResults(FragmentStarLineLose fragmentStarlineLose, String dpId, String status) {
        if (AppUtils.isValidId(dpId)) {
            try {
                fragmentStarlineLose.requestPage(dpId, status);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        Toast.makeText(fragmentStarlineLose.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
    }
}
