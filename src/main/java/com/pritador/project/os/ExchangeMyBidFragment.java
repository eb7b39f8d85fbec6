/*
 * Lists the user's placed bets from the exchange history endpoint in pages of up to 10 rows
 * between two dates. onCreateView creates the API service, looks up the views, puts today's date
 * in both date texts and attaches handler objects that are given this fragment. fetchHistory sends
 * an encrypted request with status "bet" and the current pageOffset, and ExchangeMyBidCallback
 * receives the reply. showHistory parses the reply text, decides which paging buttons appear and
 * swaps in a fresh adapter. Shared state lives in the public fields, and both static methods take
 * the fragment, so the handler classes can call them.
 */
package com.pritador.project.os;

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
import app.handlers.ExchangeHistoryAdapter;
import app.handlers.ExchangeMyBidCallback;
import app.handlers.ExchangeMyBidDateChangeListener;
import app.handlers.ExchangeMyBidDecrementListener;
import app.handlers.ExchangeMyBidFragmentDateListener;
import app.handlers.ExchangeMyBidIncrementListener;
import app.handlers.ExchangeMyBidResetClickListener;
import app.handlers.ExchangeMyBidViewRevertListener;
import app.handlers.ExchangeMyBidViewSwitchListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.network.ApiClientFactory;
import utils.AppUtils;

import com.google.gson.Gson;
import com.pritador.project.os.pojo.ExchangeHistoryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;

public class ExchangeMyBidFragment extends Fragment {
   public RecyclerView recyclerView;

   /**
    * Shown at the start of each request; this class dismisses it only when preparing or enqueueing
    * the request fails.
    */
   public LoadingDialog loadingDialog;

   /**
    * Visible after an empty response, hidden after one that has rows.
    */
   public TextView emptyView;

   /**
    * Read as plain text at request time and sent as fromDate, starting as today's yyyy-MM-dd date.
    */
   public TextView fromDateText;

   public TextView toDateText;

   /**
    * Starts hidden; its listener is given this fragment.
    */
   public CalendarView fromCalendar;

   public CalendarView toCalendar;

   public ImageView searchButton;

   public Button previousButton;

   public Button nextButton;

   /**
    * Null until onCreateView assigns it.
    */
   public ApiService historyApi;

   /**
    * Goes out as offset1; showHistory only distinguishes 0 from positive values, and nothing in
    * this class moves it off 0.
    */
   public int pageOffset = 0;

   // Requests one page of placed bets for the selected date range.
   public static void fetchHistory(ExchangeMyBidFragment fragment) {
      // One try covers dialog, preferences, encryption and enqueueing, so any thrown exception
      // closes the dialog and no request is made.
      try {
         fragment.loadingDialog.dialog.show();
         // Keys never saved yield null for the id and the token.
         s1.PrefsStore preferences = AppUtils.getPreferences(fragment.i());
         String empId = preferences.getString("sp_emp_id", null);
         String bearerToken = preferences.getString("sp_bearer_token", null);
         // A new cipher for each call, passed on to the callback with the fragment.
         AesCipher cipher = new AesCipher();
         JSONObject request = new JSONObject();
         request.put("dp_id", empId);
         request.put("status", "bet");
         request.put("offset1", fragment.pageOffset);
         // The fixed 10 here matches the 10-row threshold used by showHistory.
         request.put("offset2", 10);
         request.put("fromDate", fragment.fromDateText.getText().toString());
         request.put("toDate", fragment.toDateText.getText().toString());
         // The request JSON is encrypted as a whole, trimmed of leading and trailing whitespace
         // and sent with the bearer header; the call completes later on the callback.
         fragment.historyApi.exchangeHistory(cipher.encrypt(request.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new ExchangeMyBidCallback(fragment, cipher));
      } catch (Exception e) {
         fragment.loadingDialog.dismiss();
      }
   }

   /**
    * Any JSONException, from malformed text, a missing data array or any of the twelve row fields,
    * is printed and nothing on screen changes.
    */
   public static void showHistory(ExchangeMyBidFragment fragment, String response) {
      try {
         JSONObject result = new JSONObject(response);
         // The session belongs to another device.
         if (!result.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
            // Handling continues after the event is posted, so the page is still displayed.
            EventBus.getDefault().post(new MacIdMismatchEvent());
         }
         JSONArray data = result.getJSONArray("data");
         ArrayList<ExchangeHistoryModel> list = new ArrayList<>();
         // Each element is copied field by field in server order; numeric values come back from
         // getString as text.
         for (int i = 0; i < data.length(); i++) {
            ExchangeHistoryModel model = new ExchangeHistoryModel();
            JSONObject item = data.getJSONObject(i);
            model.setBetDate(item.getString("bet_date"));
            model.setMarketId(item.getString("marketId"));
            model.setPayableAmount(item.getString("amount"));
            model.setTransactionType(item.getString("transactionType"));
            model.setTransactionId(item.getString("transactionId"));
            // Bet time comes from created, separate from the bet_date date.
            model.setBetTime(item.getString("created"));
            model.setRun(item.getString("run"));
            model.setMarketName(item.getString("marketName"));
            model.setRate(item.getString("rate"));
            model.setRunnerName(item.getString("runnerName"));
            model.setStake(item.getString("stake"));
            model.setBetType(item.getString("betType"));
            list.add(model);
         }
         // Exactly 10 rows still count as "maybe more", so Next can lead to an empty page.
         if (list.size() >= 10) {
            // In both branches Previous follows pageOffset alone: offset 0 hides it, any positive
            // offset shows it.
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
            // For example, a positive offset with 7 rows shows Previous only, and offset 0 with 7
            // rows shows no paging button.
            fragment.nextButton.setVisibility(View.GONE);
         }
         // A new adapter replaces the old one even when the list is empty, so a page with no rows
         // clears the previous rows; the branches differ only in the empty view.
         if (list.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            // 1 selects vertical orientation.
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            // "my_bid" is the tag handed to the shared adapter with these rows.
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "my_bid");
            adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(adapter);
            fragment.emptyView.setVisibility(View.GONE);
         } else {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "my_bid");
            adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(adapter);
            fragment.emptyView.setVisibility(View.VISIBLE);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(com.pritador.game.superbook.R.layout.exchange_fragment_layout, container, false);
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
      // A new OkHttp client with BASIC logging and a new Retrofit service are built each time the
      // view is created.
      OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.BASIC, loggingInterceptor);
      OkHttpClient client = clientBuilder.build();
      // Gson is lenient, so it tolerates JSON that is not strictly valid; a scalars converter is
      // set up alongside it.
      Gson gson = new GsonBuilder().setLenient().create();
      Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");
      ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
      GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
      this.historyApi = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, client, ApiService.class);
      this.recyclerView = (RecyclerView) view.findViewById(com.pritador.game.superbook.R.id.rvExchangeTransaction);
      this.emptyView = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvExchangeLoad);
      // Must exist before any handler can call fetchHistory, which shows it straight away.
      this.loadingDialog = new LoadingDialog(this.i());
      this.previousButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnPrevious);
      this.nextButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnNext);
      this.fromDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvFromDate);
      this.toDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvToDate);
      Date today = new Date();
      // Formatting with Locale.US gives ASCII digits regardless of device settings, and both dates
      // start equal to today, so the first query spans one day.
      String todayText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
      this.fromDateText.setText(todayText);
      this.toDateText.setText(todayText);
      this.fromCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvFromDate);
      // The calendars are hidden at start; the date texts are what the user sees.
      this.fromCalendar.setVisibility(View.GONE);
      this.toCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvToDate);
      this.toCalendar.setVisibility(View.GONE);
      this.searchButton = (ImageView) view.findViewById(com.pritador.game.superbook.R.id.ivSearch);
      // Nothing is fetched during onCreateView, so the list is empty until fetchHistory is
      // invoked.
      this.previousButton.setOnClickListener(new ExchangeMyBidDecrementListener(this));
      this.nextButton.setOnClickListener(new ExchangeMyBidIncrementListener(this));
      this.fromDateText.setOnClickListener(new ExchangeMyBidViewSwitchListener(this));
      this.toDateText.setOnClickListener(new ExchangeMyBidViewRevertListener(this));
      this.fromCalendar.setOnDateChangeListener(new ExchangeMyBidDateChangeListener(this));
      this.toCalendar.setOnDateChangeListener(new ExchangeMyBidFragmentDateListener(this));
      this.searchButton.setOnClickListener(new ExchangeMyBidResetClickListener(this));
      return view;
   }

   @Override
   public void onResume() {
      // Resuming does not refetch; the current page remains as it was.
      super.onResume();
   }
}
