/*
 * Shows a paged, date-filtered history list of InstantWarliModel rows for one dp_id and status.
 * onCreateView builds the ApiService, sets both date labels to today, hides both calendars and
 * hands this fragment to each listener object. A fetch runs validateAndFetch, then fetchHistory,
 * which encrypts a JSON request with AesCipher and enqueues it; the decrypted reply goes to
 * parseResponse and then showList. The offset field and the text of the two date labels are shared
 * state, read by every request, and offset is also read by showList.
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
import app.handlers.AesCipher;
import app.handlers.CalendarDateListener;
import app.handlers.InstantWarliHistoryAdapter;
import app.handlers.InstantWarliLoseAddListener;
import app.handlers.InstantWarliLoseClick;
import app.handlers.InstantWarliLoseClickListener;
import app.handlers.InstantWarliLoseDateListener;
import app.handlers.InstantWarliLoseOtherTabListener;
import app.handlers.InstantWarliLoseTabListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.InstantWarliModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import utils.AppUtils;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class InstantWarliLoseFragment extends Fragment {
    public RecyclerView recyclerView;
    public CalendarView fromDateCalendar, toDateCalendar;
    public TextView emptyText, fromDateText, toDateText;
    public LinearLayoutManager layoutManager;
    public ApiService apiService;
    public LoadingDialog loadingDialog;
    public Button previousButton, nextButton;
    public ImageView searchImage;
    /**
     * Start row of the current page, sent as offset1. showList shows the previous button only
     * while it is above zero. Nothing in this class changes it after it starts at 0.
     */
    public int offset= 0;
    /**
     * Replaced by a new adapter on every showList call.
     */
    public InstantWarliHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.instant_warli_fragment_layout, container, false);
        // Shown by fetchHistory and dismissed by both enqueue callbacks and by fetchHistory's
        // catch.
        loadingDialog = new LoadingDialog(i());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();

        // BASIC keeps the bearer token header out of the log
        OkHttpClient.Builder clientBuilder =
                ApiClientFactory.loggingClientBuilder(httpLoggingInterceptor, HttpLoggingInterceptor.Level.BASIC, httpLoggingInterceptor);
        OkHttpClient httpClient = clientBuilder.build();

        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        Gson clientConfig = new GsonBuilder().setLenient().create();


        String baseUrl = "https://admin.example/";
        Retrofit.Builder builder = ApiClientFactory.retrofitBuilder(baseUrl);
        // The scalars converter handles String bodies, like the encrypted reply that
        // instantWarliHistory returns as a Call<String>.
        ScalarsConverterFactory c = ScalarsConverterFactory.create();

        GsonConverterFactory cb = ApiClientFactory.gsonConverterFactory(builder.converterFactories(), c, clientConfig);
        apiService = ApiClientFactory.createService(builder.converterFactories(), cb, builder, httpClient, ApiService.class);



         String  emp_id = AppUtils.getPrefs(i()).getString("sp_emp_id", null);
        recyclerView = rootView.findViewById(R.id.rvTransaction);
        emptyText = rootView.findViewById(R.id.tvTransaction);
        previousButton = rootView.findViewById(R.id.btnPrevious);
        nextButton = rootView.findViewById(R.id.btnNext);
        fromDateText = rootView.findViewById(R.id.tvFromDate);
        toDateText = rootView.findViewById(R.id.tvToDate);

        Date currentDate = new Date();
        // Locale.US keeps the digits ASCII whatever the device locale, which matters because this
        // label text is later sent as fromDate and toDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = dateFormat.format(currentDate);
        // Both ends start at today, so a search before any date is picked covers a single day.
        fromDateText.setText(formattedDate);
        toDateText.setText(formattedDate);

        fromDateCalendar = rootView.findViewById(R.id.cvFromDate);
        fromDateCalendar.setVisibility(View.GONE);
        toDateCalendar = rootView.findViewById(R.id.cvToDate);
        toDateCalendar.setVisibility(View.GONE);
        searchImage = rootView.findViewById(R.id.ivSearch);

        // Each listener object is given this fragment instance rather than a narrower callback.
        previousButton.setOnClickListener(new InstantWarliLoseClick(this));
        nextButton.setOnClickListener(new InstantWarliLoseAddListener(this));
        fromDateText.setOnClickListener(new InstantWarliLoseTabListener(this));
        toDateText.setOnClickListener(new InstantWarliLoseOtherTabListener(this));
        fromDateCalendar.setOnDateChangeListener(new InstantWarliLoseDateListener(this));
        toDateCalendar.setOnDateChangeListener(new CalendarDateListener(this));
        searchImage.setOnClickListener(new InstantWarliLoseClickListener(this));
        return rootView;
    }

    /**
     * Calls fetchHistory only when AppUtils.isValid accepts dpId. Otherwise it shows a short "ID
     * Not Found!" toast and sends nothing. An exception thrown by fetchHistory is printed, not
     * rethrown.
     */
    public static void validateAndFetch(InstantWarliLoseFragment fragment, String dpId, String status){
        if(AppUtils.isValid(dpId)){
            try {
                fragment.fetchHistory(dpId, status);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(fragment.i(), "ID Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A macid that differs from AppUtils.getMacId, ignoring case, posts a MacIdMismatchEvent on
     * the default EventBus, but parsing still goes on and the list is still shown. Rows are read
     * only when Code is the string "200". Any other code gives an empty list, so showList shows
     * the empty text.
     */
    public static void parseResponse(InstantWarliLoseFragment fragment, String response){
        try {
            JSONObject jobject = new JSONObject(response);
            if(!jobject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i())))
            {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            ArrayList<InstantWarliModel> bidList = new ArrayList<>();
            if (jobject.optString("Code").equals("200")) {
                // getJSONArray and every getString or getInt throw JSONException on a missing key
                // or a wrong type. The catch then prints it and showList is skipped, so the list
                // on screen stays as it was.
                JSONArray Array = jobject.getJSONArray("data");
                for (int i = 0; i < Array.length(); i++) {
                    InstantWarliModel instantWarliModel = new InstantWarliModel();
                    JSONObject json = Array.getJSONObject(i);
                    instantWarliModel.setBazar_name(json.getString("bazar_name"));
                    instantWarliModel.setTransaction_id(json.getString("transaction_id"));
                    // org.json getInt also accepts a number sent as a string, such as "7", and
                    // throws for text that cannot be read as a number.
                    instantWarliModel.setRound_id(json.getInt("round_id"));
                    instantWarliModel.setDate(json.getString("date"));
                    instantWarliModel.setGame(json.getInt("game"));
                    instantWarliModel.setPoint(json.getInt("point"));
                    instantWarliModel.setStatus(json.getString("status"));
                    instantWarliModel.setWinningPoint(json.getInt("winningPoint"));
                    instantWarliModel.setCommission(json.getString("commission"));
                    instantWarliModel.setWalletTransfer(json.getInt("walletTransfer"));
                    instantWarliModel.setTime(json.getString("time"));
                    bidList.add(instantWarliModel);
                }
            }
            fragment.showList(bidList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns as soon as the call is enqueued, and the list is updated later from the callback.
     * Example: with offset 20 the request holds offset1 20 and offset2 10. offset2 is always 10,
     * the same size that showList treats as a full page.
     */
    public final void fetchHistory(String dp_id, String status){
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject object = new JSONObject();
            object.put("dp_id", dp_id);
            object.put("status", status);
            object.put("offset1", offset);
            object.put("offset2", 10);
            object.put("fromDate", fromDateText.getText().toString());
            object.put("toDate", toDateText.getText().toString());

            String enc = object.toString();
            // The trimmed ciphertext is sent as the request body, and the reply is decrypted with
            // the same AesCipher instance.
            String result = aesCipher.encrypt(enc).trim();

            // This is null when no token was saved, and AppUtils.getAuthHeader gets it as is.
            String token = AppUtils.getPrefs(i()).getString("sp_bearer_token", null);
            retrofit2.Call<String> call = apiService.instantWarliHistory(result,  AppUtils.getAuthHeader(token));
            // Both callbacks dismiss the dialog first. The one given a Throwable also shows a
            // network error. The other one parses only when response.a() is true and response.b is
            // not null, and otherwise it leaves the list unchanged without any message.
            call.enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingDialog.dismissLoading();
                    if(response.a()){
                        if(response.b != null){

                            String encodedString=(String)response.b;

                            String decryptString;
                            try
                            {

                                // A decrypt failure, or any exception other than JSONException
                                // from parseResponse, is printed here, and the list stays as it
                                // was.
                                decryptString=aesCipher.decrypt(encodedString).trim();

                                parseResponse(InstantWarliLoseFragment.this, decryptString);

                            }

                            catch(Exception exception){
                                exception.printStackTrace();
                            }


                        }

                    }

                }
            });

        } catch (Exception ex){
            // Any failure while building, encrypting or enqueueing the request only closes the
            // dialog, with no message shown.
            loadingDialog.dismissLoading();
        }
    }

    /**
     * A page counts as full at 10 or more rows. With offset 0 and 10 rows, previous is hidden and
     * next is shown. With offset 10 and 4 rows, previous is shown and next is hidden.
     */
    public final void showList(ArrayList<InstantWarliModel> bidList){
        if(bidList.size() >= 10){
            if(offset > 0){
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            if(offset > 0){
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }
        if(bidList.size() > 0) {
            // Both branches install a fresh layout manager and adapter. The only difference is
            // whether the empty text is hidden or shown, so an empty list still clears the old
            // rows.
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new InstantWarliHistoryAdapter(i(), bidList);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
        }else {
            layoutManager = new LinearLayoutManager(i());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new InstantWarliHistoryAdapter(i(), bidList);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
