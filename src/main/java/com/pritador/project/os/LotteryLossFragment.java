/*
 * Shows the player's lottery history with status "los" as a paged list for a date range picked on
 * screen. onCreateView builds a Retrofit service, sets both date texts to today, hides both
 * calendars, then gives each button, date text and calendar a listener built with this fragment.
 * fetchTransactions reads the player id and token from preferences, encrypts a JSON request and
 * enqueues it with a callback that gets the fragment and the cipher. showTransactions turns a
 * response string into rows, sets the Previous and Next buttons and installs a new adapter. The
 * fields and both static methods are public, so outside objects holding the fragment can read and
 * drive this state.
 */
package com.pritador.project.os;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import f1.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.LotteryHistoryAdapter;
import app.handlers.LotteryLossBidClickListener;
import app.handlers.LotteryLossCallback;
import app.handlers.LotteryLossClickListener;
import app.handlers.LotteryLossDateListener;
import app.handlers.LotteryLossDateSelector;
import app.handlers.LotteryLossClickListener3;
import app.handlers.LotteryLossClickListener2;
import app.handlers.LotteryLossViewSwitchListener;
import app.handlers.MacIdMismatchEvent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.LotteryHistoryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import app.network.ApiClientFactory;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class LotteryLossFragment extends Fragment {

    public RecyclerView transactionList;
    public TextView emptyText;
    public LoadingDialog loadingDialog;
    public Button previousButton, nextButton;
    /**
     * Sent as offset1 in each request; it starts at 0 and nothing in this class changes it, while
     * showTransactions reads it only to test whether it is above 0.
     */
    public int pageOffset = 0;

    /**
     * Assigned in onCreateView before any listener is attached, so it is set by the time a click
     * can reach fetchTransactions.
     */
    public ApiService apiService;

    /**
     * Their shown text is the query: fetchTransactions sends it as fromDate and toDate without
     * reformatting.
     */
    public TextView fromDateText, toDateText;
    public CalendarView fromCalendar, toCalendar;
    public ImageView searchImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lottery_fragment_layout, container, false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing, neither headers nor bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = ApiClientFactory.newClientBuilder()
                .addInterceptor(httpLoggingInterceptor)
                .build();

        // Lenient parsing accepts JSON that strict Gson would reject.
        Gson gson = new GsonBuilder().setLenient().create();

        // Retrofit asks converter factories in the order they were added, so ScalarsConverterFactory gets the first
        // chance at each type and Gson handles only what ScalarsConverterFactory declines.
        Retrofit retrofit = ApiClientFactory.retrofitBuilder("https://admin.backend.example/").client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build();

        apiService = retrofit.create(ApiService.class);

        transactionList = root.findViewById(R.id.rvLotteryTransaction);
        emptyText = root.findViewById(R.id.tvLotteryLoad);
        // Created once per view and reused by every fetch, which shows it through its dialog field
        // and hides it with dismissLoading.
        loadingDialog = new LoadingDialog(i());

        previousButton = root.findViewById(R.id.btnPrevious);
        nextButton = root.findViewById(R.id.btnNext);
        fromDateText = root.findViewById(R.id.tvFromDate);
        toDateText = root.findViewById(R.id.tvToDate);
        Date currentDate = new Date();
        // Locale.US keeps the digits ASCII on any device locale; the format uses the device's
        // default time zone, so the value is the local calendar day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todayDate = sdf.format(currentDate);
        // Both ends start on the same day, so a first query covers only today.
        fromDateText.setText(todayDate);
        toDateText.setText(todayDate);

        fromCalendar = root.findViewById(R.id.cvFromDate);
        // GONE hides the calendar and frees its layout space until something makes it visible
        // again.
        fromCalendar.setVisibility(View.GONE);

        toCalendar = root.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);

        searchImage = root.findViewById(R.id.ivSearch);

        // Each listener is given this fragment, so it can reach the public fields and the static
        // fetch and show methods.
        previousButton.setOnClickListener(new LotteryLossClickListener(this));
        nextButton.setOnClickListener(new LotteryLossBidClickListener(this));
        fromDateText.setOnClickListener(new LotteryLossViewSwitchListener(this));
        toDateText.setOnClickListener(new LotteryLossClickListener2(this));
        fromCalendar.setOnDateChangeListener(new LotteryLossDateListener(this));
        toCalendar.setOnDateChangeListener(new LotteryLossDateSelector(this));
        searchImage.setOnClickListener(new LotteryLossClickListener3(this));
        return root;
    }

    /**
     * Sends one page request: with pageOffset 20, for example, the body holds offset1 20, offset2
     * 10, status los, the player id and both date strings. Exceptions raised while building or
     * encrypting the body are caught here, and once the call is enqueued the result goes to
     * LotteryLossCallback.
     */
    public static void fetchTransactions(LotteryLossFragment fragment) {
        try {
            // The dialog is shown first so it covers the whole request, and the catch block below
            // takes it down if any later step throws.
            fragment.loadingDialog.dialog.show();
            SharedPreferences pr = AppUtils.getPreferences(fragment.i());
            // With no saved id this is null, and JSONObject.put with a null value removes the key,
            // so dp_id is left out of the request.
            String playerId = pr.getString("sp_emp_id", null);
            String token = pr.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();
            JSONObject requestObject = new JSONObject();
            requestObject.put("dp_id", playerId);
            requestObject.put("status", "los");
            requestObject.put("offset1", fragment.pageOffset);
            // A fixed 10 that matches the 10-row test in showTransactions.
            requestObject.put("offset2", 10);
            requestObject.put("fromDate", fragment.fromDateText.getText().toString());
            requestObject.put("toDate", fragment.toDateText.getText().toString());
            // The request body is sent encrypted
            String encryptedRequest = cipher.encrypt(requestObject.toString()).trim();
            final Call<String> call = fragment.apiService.lotteryHistory(encryptedRequest, AppUtils.getAuthHeader(token));
            // enqueue returns at once, so this method ends before any response arrives, and on
            // this path it never dismisses the dialog itself.
            call.enqueue(new LotteryLossCallback(fragment, cipher));
        } catch (Exception e) {
            // Catching every Exception keeps a failed build from leaving the dialog on screen;
            // nothing is shown to the user and the list keeps its old rows.
            fragment.loadingDialog.dismissLoading();
        }
    }

    /**
     * Any JSONException, from a string that is not JSON, a missing data array or a row lacking one
     * of its five keys, ends the method after the stack trace is printed, so the list, buttons and
     * empty text keep their earlier state.
     */
    public static void showTransactions(LotteryLossFragment fragment, String jsonResponse) {
        try {
            JSONObject allData = new JSONObject(jsonResponse);

            // optString does not throw when macid is absent, and if getMacId returns null,
            // equalsIgnoreCase gives false and the event is posted.
            String compareMacData = allData.optString("macid");
            String currentMacData = AppUtils.getMacId(fragment.i());

            // The response was issued for another device
            if (!compareMacData.equalsIgnoreCase(currentMacData)) {
                // Posting the event does not stop this method; the rows below are still parsed and
                // shown.
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            JSONArray transactionDataArray = allData.getJSONArray("data");
            ArrayList<LotteryHistoryModel> transactionDetails = new ArrayList<>();
            // getString coerces a number such as an amount to its string form, but a missing key
            // throws and drops the whole page.
            for (int i = 0; i < transactionDataArray.length(); i++) {
                LotteryHistoryModel detail = new LotteryHistoryModel();
                JSONObject transactionDetail = transactionDataArray.getJSONObject(i);

                detail.setDate(transactionDetail.getString("date"));
                detail.setTime(transactionDetail.getString("created"));
                detail.setAmount(transactionDetail.getString("amount"));
                detail.setReason(transactionDetail.getString("reason"));
                detail.setTransactionId(transactionDetail.getString("transactionId"));
                transactionDetails.add(detail);
            }

            // For example, 10 rows at offset 0 show Next and hide Previous, and 4 rows at a
            // positive offset show Previous and hide Next; Previous depends only on pageOffset in
            // both branches.
            if (transactionDetails.size() >= 10) {
                if (fragment.pageOffset > 0) {
                    fragment.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.previousButton.setVisibility(View.GONE);
                }
                fragment.nextButton.setVisibility(View.VISIBLE);
            } else {
                // Below 10 rows, Previous shows only after the first page.
                if (fragment.pageOffset > 0) {
                    fragment.previousButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.previousButton.setVisibility(View.GONE);
                }
                fragment.nextButton.setVisibility(View.GONE);
            }

            // Both branches set a new layout manager and adapter, so an empty page replaces the
            // old rows instead of leaving them; the branches differ only in whether the empty text
            // shows.
            if (transactionDetails.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.i());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fragment.transactionList.setLayoutManager(linearLayoutManager);

                LotteryHistoryAdapter transactionAdapter = new LotteryHistoryAdapter(fragment.i(), transactionDetails, "Loss");
                transactionAdapter.notifyDataSetChanged();
                fragment.transactionList.setAdapter(transactionAdapter);
                fragment.emptyText.setVisibility(View.GONE);
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.i());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fragment.transactionList.setLayoutManager(linearLayoutManager);

                LotteryHistoryAdapter transactionAdapter = new LotteryHistoryAdapter(fragment.i(), transactionDetails, "Loss");
                transactionAdapter.notifyDataSetChanged();
                fragment.transactionList.setAdapter(transactionAdapter);
                fragment.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    /**
     * Adds nothing to the base call, and nothing in this class calls fetchTransactions, so loading
     * starts only from outside code.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
