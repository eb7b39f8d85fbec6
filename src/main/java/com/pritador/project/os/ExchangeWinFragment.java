/*
 * Displays the user's winning results from the exchange history endpoint, up to 10 rows per page,
 * limited to a chosen date range. onCreateView sets up the Retrofit service and views, starts both
 * dates at today and hands this fragment to each click and date handler. fetchHistory encrypts a
 * request carrying status "win" and pageOffset and enqueues it with ExchangeWinCallback.
 * showHistory reads result fields that differ from the bet listings, sets the paging buttons and
 * rebuilds the adapter. The public fields and static methods taking the fragment are what the
 * handler classes use to reach this state.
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
import app.handlers.ExchangeWinAltDateListener;
import app.handlers.ExchangeWinCallback;
import app.handlers.ExchangeWinClickListener;
import app.handlers.ExchangeWinClickListener2;
import app.handlers.ExchangeWinDateListener;
import app.handlers.ExchangeWinDecrementListener;
import app.handlers.IncrementClickListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.ShowExchangeViewListener;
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

public class ExchangeWinFragment extends Fragment {
   public RecyclerView recyclerView;

   /**
    * Appears when a request begins; here it is dismissed only when the request cannot be built or
    * sent.
    */
   public LoadingDialog loadingDialog;

   /**
    * Shown for a response with no rows and hidden when rows arrive.
    */
   public TextView emptyView;

   /**
    * Whatever text it holds is sent as fromDate; it starts at today's date as yyyy-MM-dd.
    */
   public TextView fromDateText;

   public TextView toDateText;

   /**
    * Hidden initially; its date listener gets this fragment.
    */
   public CalendarView fromCalendar;

   public CalendarView toCalendar;

   public ImageView searchButton;

   public Button previousButton;

   public Button nextButton;

   /**
    * Only assigned in onCreateView.
    */
   public ApiService historyApi;

   /**
    * Sent as offset1; only the test against 0 matters in showHistory, and this class leaves it at
    * 0.
    */
   public int pageOffset = 0;

   // Requests one page of wins for the selected date range.
   public static void fetchHistory(ExchangeWinFragment fragment) {
      // A single try wraps all steps, so any exception, including one from encryption, dismisses
      // the dialog and skips the request.
      try {
         fragment.loadingDialog.dialog.show();
         // Missing keys give null for both the id and the bearer token.
         s1.PrefsStore preferences = AppUtils.getPreferences(fragment.i());
         String empId = preferences.getString("sp_emp_id", null);
         String bearerToken = preferences.getString("sp_bearer_token", null);
         // A fresh cipher for each request; that instance also goes to the callback.
         AesCipher cipher = new AesCipher();
         JSONObject request = new JSONObject();
         request.put("dp_id", empId);
         request.put("status", "win");
         request.put("offset1", fragment.pageOffset);
         // offset2 stays 10, the page size showHistory checks against.
         request.put("offset2", 10);
         request.put("fromDate", fragment.fromDateText.getText().toString());
         request.put("toDate", fragment.toDateText.getText().toString());
         // The encrypted, trimmed JSON string is sent with the bearer header; enqueue returns at
         // once and the callback handles the reply.
         fragment.historyApi.exchangeHistory(cipher.encrypt(request.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new ExchangeWinCallback(fragment, cipher));
      } catch (Exception e) {
         fragment.loadingDialog.dismiss();
      }
   }

   /**
    * If the text is not JSON, has no data array or any row lacks one of its eight fields, the
    * JSONException is printed and the current display is kept.
    */
   public static void showHistory(ExchangeWinFragment fragment, String response) {
      try {
         JSONObject result = new JSONObject(response);
         // The session belongs to another device.
         if (!result.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
            // The event does not end processing; the rows are still shown.
            EventBus.getDefault().post(new MacIdMismatchEvent());
         }
         JSONArray data = result.getJSONArray("data");
         ArrayList<ExchangeHistoryModel> list = new ArrayList<>();
         for (int i = 0; i < data.length(); i++) {
            ExchangeHistoryModel model = new ExchangeHistoryModel();
            JSONObject item = data.getJSONObject(i);
            // Win rows carry result_date, which is stored through the same date setter the bet
            // listings use for bet_date.
            model.setBetDate(item.getString("result_date"));
            model.setMarketId(item.getString("marketId"));
            // Amount comes from payableAmount here, and status and commissionAmount are added,
            // unlike the bet listings.
            model.setPayableAmount(item.getString("payableAmount"));
            model.setTransactionType(item.getString("transactionType"));
            model.setTransactionId(item.getString("transactionId"));
            model.setStatus(item.getString("status"));
            model.setCommissionAmount(item.getString("commissionAmount"));
            model.setBetTime(item.getString("created"));
            list.add(model);
         }
         // A page of exactly 10 keeps Next visible even when nothing follows.
         if (list.size() >= 10) {
            // Previous is decided by pageOffset only: 0 hides it, a positive value shows it,
            // whatever the row count.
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
            // For example, offset 0 with 3 rows shows no paging button, while a positive offset
            // with 3 rows shows Previous only.
            fragment.nextButton.setVisibility(View.GONE);
         }
         // An adapter is installed in both branches so an empty page still clears earlier rows;
         // the only difference is the empty view.
         if (list.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            // 1 means vertical.
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            // The "win" tag is passed to the shared adapter with the rows.
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "win");
            adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(adapter);
            fragment.emptyView.setVisibility(View.GONE);
         } else {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "win");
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
      // Each onCreateView builds its own logging OkHttp client at BASIC level and its own Retrofit
      // service.
      OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.BASIC, loggingInterceptor);
      OkHttpClient client = clientBuilder.build();
      // Lenient Gson accepts non-strict JSON; the scalars converter is created alongside it.
      Gson gson = new GsonBuilder().setLenient().create();
      Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");
      ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
      GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
      this.historyApi = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, client, ApiService.class);
      this.recyclerView = (RecyclerView) view.findViewById(com.pritador.game.superbook.R.id.rvExchangeTransaction);
      this.emptyView = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvExchangeLoad);
      // Needed before any handler fires, since fetchHistory shows it before anything else.
      this.loadingDialog = new LoadingDialog(this.i());
      this.previousButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnPrevious);
      this.nextButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnNext);
      this.fromDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvFromDate);
      this.toDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvToDate);
      Date today = new Date();
      // Locale.US keeps the formatted digits ASCII on every locale; with both dates at today, the
      // initial range is one day.
      String todayText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
      this.fromDateText.setText(todayText);
      this.toDateText.setText(todayText);
      this.fromCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvFromDate);
      // Calendars begin hidden, so only the date texts show.
      this.fromCalendar.setVisibility(View.GONE);
      this.toCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvToDate);
      this.toCalendar.setVisibility(View.GONE);
      this.searchButton = (ImageView) view.findViewById(com.pritador.game.superbook.R.id.ivSearch);
      // onCreateView makes no request, so no rows appear until fetchHistory is called.
      this.previousButton.setOnClickListener(new ExchangeWinDecrementListener(this));
      this.nextButton.setOnClickListener(new IncrementClickListener(this));
      this.fromDateText.setOnClickListener(new ShowExchangeViewListener(this));
      this.toDateText.setOnClickListener(new ExchangeWinClickListener(this));
      this.fromCalendar.setOnDateChangeListener(new ExchangeWinDateListener(this));
      this.toCalendar.setOnDateChangeListener(new ExchangeWinAltDateListener(this));
      this.searchButton.setOnClickListener(new ExchangeWinClickListener2(this));
      return view;
   }

   @Override
   public void onResume() {
      // No refresh happens on resume; the displayed page is kept.
      super.onResume();
   }
}
