/*
 * Shows a date-filtered, paged list of result records for one id, ten rows per request.
 * onCreateView builds the API service, finds the views, sets both date fields to today and gives
 * this fragment to listener objects for paging, date picking and search. A load goes through
 * loadWinsIfValid, which checks the id and calls requestWins. That method packs the filter and
 * pageOffset into JSON, encrypts it and enqueues the call. The success callback decrypts the body
 * and hands it to parseWinsResponse, which builds OrderItem rows, sets the paging buttons and
 * installs a new adapter.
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
import app.games.StarLineResultAdapter;
import app.handlers.AesCipher;
import app.handlers.FragmentStarLineWinDecrementListener;
import app.handlers.FragmentStarLineWinIncrementListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.StarLineDateListener;
import app.handlers.StarLineWinClickListener;
import app.handlers.StarLineWinDateChangeListener;
import app.handlers.StarLineWinViewRevertListener;
import app.handlers.StarLineWinViewSwitchListener;
import app.models.OrderItem;
import utils.AppUtils;

import com.pritador.game.superbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class FragmentStarLineWin extends Fragment {
    public RecyclerView recyclerView;
    public TextView emptyText;
    public LinearLayoutManager layoutManager;
    public StarLineResultAdapter adapter;
    public Button prevButton, nextButton;
    /**
     * Row offset sent as offset1; this class only reads it, and a value above 0 is what makes the
     * previous button visible.
     */
    public int pageOffset = 0;

    /**
     * Their text is read at request time and sent as fromDate and toDate, so a changed date only
     * takes effect on the next request.
     */
    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;

    /**
     * Shown when a request starts and dismissed in both callbacks and in the catch of requestWins,
     * so every path that shows it also closes it.
     */
    public LoadingDialog loader;

    public ImageView searchImage;

    /**
     * Set only in onCreateView; requestWins dereferences it, so it must not run before the view is
     * created.
     */
    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.win_fragment, viewGroup, false);
        loader = new LoadingDialog(i());
        // Build the HTTP client and the API service
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // The interceptor is set to level NONE, so requests and bodies are not logged.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(interceptor, HttpLoggingInterceptor.Level.NONE, interceptor);
        OkHttpClient httpClient = clientBuilder.build();

        // Lenient parsing accepts loosely formed JSON that strict Gson would reject.
        Gson converterConfig = new GsonBuilder().setLenient().create();

        Retrofit.Builder apiBuilder = ApiClientFactory.retrofitBuilder("https://api.example/");
        ScalarsConverterFactory stringFactory = ScalarsConverterFactory.create();

        // The scalars factory goes in with the Gson factory because the service call returns
        // Call<String>, carrying the encrypted text as a plain string.
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(apiBuilder.converterFactories(), stringFactory, converterConfig);
        apiService = ApiClientFactory.createService(apiBuilder.converterFactories(), converterFactory, apiBuilder, httpClient, ApiService.class);

        AppUtils.getPreferences(i()).getString("sp_emp_id", null);

        recyclerView = view.findViewById(R.id.recycler_transaction_win);
        emptyText = view.findViewById(R.id.live_orders_info_tv);
        fromDateText = view.findViewById(R.id.tvFromDate);
        toDateText = view.findViewById(R.id.tvToDate);


        Date currentDate = new Date();
        // Locale.US keeps digits and separators fixed whatever the device locale, giving a
        // zero-padded year-month-day string.
        String currentDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate);
        fromDateText.setText(currentDateString);
        toDateText.setText(currentDateString);

        fromCalendar = view.findViewById(R.id.cvFromDate);
        toCalendar = view.findViewById(R.id.cvToDate);
        // Both calendars start hidden; only the text fields show the chosen dates.
        fromCalendar.setVisibility(View.GONE);
        toCalendar.setVisibility(View.GONE);

        prevButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        searchImage = view.findViewById(R.id.ivSearch);

        // Each listener takes this fragment as its only constructor argument.
        prevButton.setOnClickListener(new FragmentStarLineWinDecrementListener(this));

        nextButton.setOnClickListener(new FragmentStarLineWinIncrementListener(this));

        fromDateText.setOnClickListener(new StarLineWinViewSwitchListener(this));

        toDateText.setOnClickListener(new StarLineWinViewRevertListener(this));

        fromCalendar.setOnDateChangeListener(new StarLineWinDateChangeListener(this));

        toCalendar.setOnDateChangeListener(new StarLineDateListener(this));

        searchImage.setOnClickListener(new StarLineWinClickListener(this));
        return view;
    }

    /**
     * An id that fails AppUtils.isValid gets an "ID Not Found!" toast and no request; exceptions
     * thrown by requestWins are printed, not rethrown.
     */
    public static void loadWinsIfValid(FragmentStarLineWin win, String uid, String pageType) {
        if (AppUtils.isValid(uid)) {
            try {
                win.requestWins(uid, pageType);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } else {
            Toast.makeText(win.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends dp_id, status, offset1 and a fixed page size of 10; with pageOffset 0 the server is
     * asked for the first ten rows of the date range.
     */
    public final void requestWins(String userId, String pageType) {
        try {
            loader.dialog.show();

            AesCipher aesCipher = new AesCipher();

            JSONObject object = new JSONObject();
            object.put("dp_id", userId);
            object.put("status", pageType);
            object.put("offset1", pageOffset);
            object.put("offset2", 10);
            object.put("fromDate", fromDateText.getText().toString());
            object.put("toDate", toDateText.getText().toString());
            // The token can be null if it was never stored; it is passed to getAuthHeader
            // unchanged.
            String bearerToken = AppUtils.getPreferences(i())
                    .getString("sp_bearer_token", null);
            retrofit2.Call<String> call = apiService.getStarlineGameList
                    (
                            aesCipher.encrypt(object.toString()).trim(),
                            AppUtils.getAuthHeader(bearerToken)
                    );

            // The override that takes a Throwable closes the loader and calls
            // AppUtils.handleFailure; the other closes the loader and parses only when
            // response.a() is true and field b is non-null.
            call.enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.handleFailure(i());
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        String data = response.b;
                        if (data != null) {
                            try {
                                // Trailing whitespace is trimmed before parsing; a decrypt or
                                // parse exception is printed and leaves the current list on
                                // screen.
                                String decrypted = aesCipher.decrypt(data).trim();
                                parseWinsResponse(FragmentStarLineWin.this, decrypted);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

        } catch (Exception ignored) {
            // Any exception while building or enqueuing the request closes the loader with no
            // message to the user.
            loader.dismissLoading();

        }
    }

    /**
     * Static and given the fragment explicitly, so it writes to the fragment's public fields
     * directly.
     */
    public static void parseWinsResponse(FragmentStarLineWin win, String decrypted) {
        try {
            JSONObject jsonObject = new JSONObject(decrypted);

            // Response issued for another device id
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(win.i()))) {
                // A mismatch only posts the event; parsing continues and the rows are still shown.
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            ArrayList<OrderItem> arrayList = new ArrayList<>();
            // Code is compared as text, so any value other than "200" leaves the list empty and
            // leads to the empty message.
            if (jsonObject.optString("Code").equals("200")) {
                JSONArray data = jsonObject.getJSONArray("data");

                for (int i = 0; i < data.length(); i++) {
                    OrderItem card;
                    JSONObject singleObject = data.getJSONObject(i);

                    // getString throws JSONException when a field is absent, which ends the whole
                    // parse and leaves the screen unchanged.
                    String id = singleObject.getString("id");
                    String bazar = singleObject.getString("bazar");
                    String game = singleObject.getString("game");
                    String game_name = singleObject.getString("game_name");
                    String time = singleObject.getString("time");
                    String result_date = singleObject.getString("result_date");
                    String money = singleObject.getString("money");
                    String status = singleObject.getString("status");
                    String winning_amount = singleObject.getString("winning_amount");
                    String commission = singleObject.getString("commission");

                    card = new OrderItem(id, bazar, game, game_name, time, result_date, money, status, winning_amount, commission);

                    arrayList.add(card);
                }
            }

            // A full page of 10 shows next; e.g. 10 rows at offset 0 shows next and hides
            // previous, while 7 rows at offset 10 hides next and shows previous.
            if (arrayList.size() >= 10) {
                if (win.pageOffset > 0) {
                    win.prevButton.setVisibility(View.VISIBLE);
                } else {
                    win.prevButton.setVisibility(View.GONE);
                }
                win.nextButton.setVisibility(View.VISIBLE);
            } else {
                if (win.pageOffset > 0) {
                    win.prevButton.setVisibility(View.VISIBLE);
                } else {
                    win.prevButton.setVisibility(View.GONE);
                }
                win.nextButton.setVisibility(View.GONE);
            }

            // Both branches install a fresh layout manager and adapter; only the empty-text
            // visibility differs.
            if (arrayList.size() > 0) {
                win.layoutManager = new LinearLayoutManager(win.i());
                win.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                win.recyclerView.setLayoutManager(win.layoutManager);
                win.adapter = new StarLineResultAdapter(win.i(), arrayList);
                win.adapter.notifyDataSetChanged();
                win.recyclerView.setAdapter(win.adapter);
                win.emptyText.setVisibility(View.GONE);
            } else {
                win.layoutManager = new LinearLayoutManager(win.i());
                win.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                win.recyclerView.setLayoutManager(win.layoutManager);
                win.adapter = new StarLineResultAdapter(win.i(), arrayList);
                win.adapter.notifyDataSetChanged();
                win.recyclerView.setAdapter(win.adapter);
                win.emptyText.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
