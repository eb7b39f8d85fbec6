/*
 * Shows the user's loss records from the exchange history endpoint, one page of up to 10 at a
 * time, filtered by a from/to date range. onCreateView builds the Retrofit service, finds the
 * views, sets both dates to today and wires the buttons, date texts and calendars to handler
 * objects that each receive this fragment. fetchHistory encrypts a request with status "los" and
 * the current pageOffset, then enqueues it with ExchangeLossCallback. showHistory turns a response
 * string into rows, sets Previous and Next visibility, and replaces the list adapter. The fields
 * are public and both methods static, taking the fragment as an argument, so the handler classes
 * can drive them.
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
import app.handlers.ExchangeLossAltDateListener;
import app.handlers.ExchangeLossAltPanelClick;
import app.handlers.ExchangeLossCallback;
import app.handlers.ExchangeLossClickListener;
import app.handlers.ExchangeLossDateListener;
import app.handlers.ExchangeLossMinusClick;
import app.handlers.ExchangeLossPanelClick;
import app.handlers.ExchangeLossPlusClick;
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

public class ExchangeLossFragment extends Fragment {
   public RecyclerView recyclerView;

   /**
    * Shown when a request starts; within this class it is dismissed only when building or sending
    * the request throws.
    */
   public LoadingDialog loadingDialog;

   /**
    * Shown only after a response with zero rows, and hidden after any response with rows.
    */
   public TextView emptyView;

   /**
    * Its current text is sent as-is as fromDate; onCreateView fills it with today's date in
    * yyyy-MM-dd form.
    */
   public TextView fromDateText;

   public TextView toDateText;

   /**
    * Hidden when the view is created; its date-change listener receives this fragment.
    */
   public CalendarView fromCalendar;

   public CalendarView toCalendar;

   public ImageView searchButton;

   public Button previousButton;

   public Button nextButton;

   /**
    * Assigned in onCreateView, so it stays null until the view has been created.
    */
   public ApiService historyApi;

   /**
    * Sent as offset1; showHistory only checks whether it is 0 or greater than 0, and this class
    * never changes it from its initial 0.
    */
   public int pageOffset = 0;

   // Requests one page of losses for the selected date range.
   public static void fetchHistory(ExchangeLossFragment fragment) {
      // Everything from showing the dialog to enqueueing sits in one try, so any failure, for
      // example during encryption, dismisses the dialog and sends nothing.
      try {
         fragment.loadingDialog.dialog.show();
         // Both stored values fall back to null when their key has never been saved.
         s1.PrefsStore preferences = AppUtils.getPreferences(fragment.i());
         String empId = preferences.getString("sp_emp_id", null);
         String bearerToken = preferences.getString("sp_bearer_token", null);
         // A new cipher per request; the same instance is passed to the callback together with the
         // fragment.
         AesCipher cipher = new AesCipher();
         JSONObject request = new JSONObject();
         request.put("dp_id", empId);
         request.put("status", "los");
         // offset2 is fixed at 10, the same figure showHistory compares the row count against.
         request.put("offset1", fragment.pageOffset);
         request.put("offset2", 10);
         request.put("fromDate", fragment.fromDateText.getText().toString());
         request.put("toDate", fragment.toDateText.getText().toString());
         // The whole JSON body becomes one encrypted string, trimmed of surrounding whitespace,
         // sent with the bearer header; enqueue is asynchronous, so this method returns before any
         // response arrives.
         fragment.historyApi.exchangeHistory(cipher.encrypt(request.toString()).trim(), AppUtils.bearerHeader(bearerToken)).enqueue(new ExchangeLossCallback(fragment, cipher));
      } catch (Exception e) {
         fragment.loadingDialog.dismiss();
      }
   }

   /**
    * A body that is not JSON, lacks the data array, or misses any of the twelve row fields throws
    * JSONException, which is only printed, leaving the earlier list, buttons and empty view
    * unchanged.
    */
   public static void showHistory(ExchangeLossFragment fragment, String response) {
      try {
         JSONObject result = new JSONObject(response);
         // The session belongs to another device.
         if (!result.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
            // Posting the event does not stop this method; the rows below are still parsed and
            // shown.
            EventBus.getDefault().post(new MacIdMismatchEvent());
         }
         JSONArray data = result.getJSONArray("data");
         ArrayList<ExchangeHistoryModel> list = new ArrayList<>();
         // Rows keep the server's order; getString also returns numeric values as text.
         for (int i = 0; i < data.length(); i++) {
            ExchangeHistoryModel model = new ExchangeHistoryModel();
            JSONObject item = data.getJSONObject(i);
            model.setBetDate(item.getString("bet_date"));
            model.setMarketId(item.getString("marketId"));
            model.setPayableAmount(item.getString("amount"));
            model.setTransactionType(item.getString("transactionType"));
            model.setTransactionId(item.getString("transactionId"));
            // created fills the bet time, while bet_date above fills the date.
            model.setBetTime(item.getString("created"));
            model.setRun(item.getString("run"));
            model.setMarketName(item.getString("marketName"));
            model.setRate(item.getString("rate"));
            model.setRunnerName(item.getString("runnerName"));
            model.setStake(item.getString("stake"));
            model.setBetType(item.getString("betType"));
            list.add(model);
         }
         // A full page keeps Next visible, so the following request may come back empty.
         if (list.size() >= 10) {
            // Previous depends only on pageOffset: offset 0 with 10 rows shows Next alone, a
            // positive offset with 10 rows shows both buttons.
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
            // For example, offset 0 with 4 rows leaves neither button, and a positive offset with
            // 4 rows leaves only Previous.
            fragment.nextButton.setVisibility(View.GONE);
         }
         // Both branches install a new adapter even for an empty list, so rows from the previous
         // page or date range are always replaced; only the empty view differs.
         if (list.size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            // 1 is the vertical orientation constant.
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            // The "loss" tag goes to the shared adapter along with the rows.
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "loss");
            adapter.notifyDataSetChanged();
            fragment.recyclerView.setAdapter(adapter);
            fragment.emptyView.setVisibility(View.GONE);
         } else {
            LinearLayoutManager manager = new LinearLayoutManager(fragment.i());
            manager.setOrientation(1);
            fragment.recyclerView.setLayoutManager(manager);
            RecyclerView.Adapter adapter = new ExchangeHistoryAdapter(fragment.i(), list, "loss");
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
      // Every view creation builds a fresh OkHttp client that logs at BASIC level and a new
      // Retrofit service.
      OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.BASIC, loggingInterceptor);
      OkHttpClient client = clientBuilder.build();
      // Lenient Gson accepts JSON that does not strictly follow the standard; the scalars
      // converter is registered alongside it.
      Gson gson = new GsonBuilder().setLenient().create();
      Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");
      ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
      GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
      this.historyApi = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, client, ApiService.class);
      this.recyclerView = (RecyclerView) view.findViewById(com.pritador.game.superbook.R.id.rvExchangeTransaction);
      this.emptyView = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvExchangeLoad);
      // Created before any handler is attached, because fetchHistory shows it first.
      this.loadingDialog = new LoadingDialog(this.i());
      this.previousButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnPrevious);
      this.nextButton = (Button) view.findViewById(com.pritador.game.superbook.R.id.btnNext);
      this.fromDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvFromDate);
      this.toDateText = (TextView) view.findViewById(com.pritador.game.superbook.R.id.tvToDate);
      Date today = new Date();
      // Locale.US keeps the digits ASCII whatever the device locale is, and both ends start as
      // today, so the first search covers a single day.
      String todayText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today);
      this.fromDateText.setText(todayText);
      this.toDateText.setText(todayText);
      this.fromCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvFromDate);
      // Both calendars start hidden, leaving only the date texts visible.
      this.fromCalendar.setVisibility(View.GONE);
      this.toCalendar = (CalendarView) view.findViewById(com.pritador.game.superbook.R.id.cvToDate);
      this.toCalendar.setVisibility(View.GONE);
      this.searchButton = (ImageView) view.findViewById(com.pritador.game.superbook.R.id.ivSearch);
      // No request is issued in onCreateView, so the list stays empty until fetchHistory runs.
      this.previousButton.setOnClickListener(new ExchangeLossMinusClick(this));
      this.nextButton.setOnClickListener(new ExchangeLossPlusClick(this));
      this.fromDateText.setOnClickListener(new ExchangeLossPanelClick(this));
      this.toDateText.setOnClickListener(new ExchangeLossAltPanelClick(this));
      this.fromCalendar.setOnDateChangeListener(new ExchangeLossDateListener(this));
      this.toCalendar.setOnDateChangeListener(new ExchangeLossAltDateListener(this));
      this.searchButton.setOnClickListener(new ExchangeLossClickListener(this));
      return view;
   }

   @Override
   public void onResume() {
      // Nothing reloads on resume; the last page shown stays on screen.
      super.onResume();
   }
}
