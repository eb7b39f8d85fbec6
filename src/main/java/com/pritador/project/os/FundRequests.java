/*
 * Shows a paged list of fund requests for a date range. onCreateView inflates the layout, puts
 * today's date in both date labels, hides the two calendars, builds the Retrofit ApiService and
 * passes this fragment to the listener objects on the buttons, date labels, calendars and search
 * icon. fetchIfValid, or a direct call to fetchRequests, sends an encrypted query built from the
 * date labels and offset. The reply is decrypted and handed to parseResponse, which refills the
 * shared requests list and calls showRequests to rebuild the adapter and set the paging buttons.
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

import f1.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.FundRequest;

import app.handlers.AesCipher;
import app.handlers.FundRequestAdapter;
import app.handlers.FundRequestsAddClick;
import app.handlers.FundRequestsDateListener;
import app.handlers.FundRequestsDateListener2;
import app.handlers.FundRequestsDecrementListener;
import app.handlers.FundRequestsPanelClick;
import app.handlers.FundRequestsResetListener;
import app.handlers.FundRequestsTabClick;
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

import utils.AppUtils;

import wb.b_2;
import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import app.network.ApiClientFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class FundRequests extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FundRequestAdapter requestAdapter;
    public ApiService apiService;

    public TextView mobileLabel;
    public TextView appNameLabel;

    /**
     * One list is shared by parseResponse and showRequests: parseResponse clears and refills it on
     * each reply, and the same instance is given to each new adapter.
     */
    public ArrayList<FundRequest> requests = new ArrayList<>();
    public LoadingDialog loader;
    public TextView emptyInfoText;

    public ImageView searchIcon;
    public CalendarView fromCalendar;
    public CalendarView toCalendar;
    public Button previousButton;
    public Button nextButton;

    public TextView fromDateView;
    public TextView toDateView;

    /**
     * Sent as offset1 with every query, and showRequests tests it to decide whether Previous is
     * visible; this class never sets it beyond its starting value of 0.
     */
    public int offset = 0;

    // Loads the requests only when the given id passes the check
    public static void fetchIfValid(FundRequests fragment, String dpId) {
        // Nothing is sent when the id fails AppUtils.isValid, and any exception thrown while
        // starting the request is printed and dropped, so the caller never sees it.
        if (AppUtils.isValid(dpId)) {
            try {
                fragment.fetchRequests(dpId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fund_request, container, false);

        // Clearing here makes a recreated view start empty instead of carrying rows left in the
        // field from an earlier view.
        requests.clear();
        loader = new LoadingDialog(i());

        s1.PrefsStore sharedpreferences_state = AppUtils.getPrefs(i());
        String emp_id_prefer = sharedpreferences_state.getString("sp_emp_id", null);
        String emp_name_prefer = sharedpreferences_state.getString("sp_emp_name", null);

        recyclerView = root.findViewById(R.id.recycler_history_his_request);
        emptyInfoText = root.findViewById(R.id.live_orders_info_tv_his_request);

        fromDateView = root.findViewById(R.id.tvFromDate);
        toDateView = root.findViewById(R.id.tvToDate);

        // Get the current date
        Date currentDate = new Date();

        // Format the current date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The yyyy-MM-dd pattern with Locale.US gives ASCII digits whatever the device locale.
        // fetchRequests sends these label texts as fromDate and toDate, so the first query covers
        // today only.
        String formattedDate = formatter.format(currentDate);
        fromDateView.setText(formattedDate);
        toDateView.setText(formattedDate);

        fromCalendar = root.findViewById(R.id.cvFromDate);
        // Both calendars start hidden; the date listeners attached below handle them after that.
        fromCalendar.setVisibility(View.GONE);
        toCalendar = root.findViewById(R.id.cvToDate);
        toCalendar.setVisibility(View.GONE);

        previousButton = root.findViewById(R.id.btnPrevious);
        nextButton = root.findViewById(R.id.btnNext);
        mobileLabel = root.findViewById(R.id.lblMobile);
        appNameLabel = root.findViewById(R.id.lblAppName);
        searchIcon = root.findViewById(R.id.ivSearch);

        mobileLabel.setText(sharedpreferences_state.getString("sp_emp_contact", null));
        appNameLabel.setText(C(R.string.app_name));

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The logging interceptor is set to Level.NONE, so no request or response traffic is
        // logged.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        Gson jsonConfig = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = ApiClientFactory.retrofitBuilder("https://api.service.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        // A scalars converter and a lenient Gson converter are registered together, and the
        // service call below sends and receives the encrypted payload as a plain String.
        GsonConverterFactory jsonFactory = ApiClientFactory.gsonConverterFactory(builder.converterFactories(), converterFactory, jsonConfig);
        apiService = ApiClientFactory.createService(builder.converterFactories(), jsonFactory, builder, client, ApiService.class);

        // Each listener gets this fragment, so it can reach the public fields such as offset, the
        // date labels and the calendars.
        previousButton.setOnClickListener(new FundRequestsDecrementListener(this));
        nextButton.setOnClickListener(new FundRequestsAddClick(this));

        fromDateView.setOnClickListener(new FundRequestsTabClick(this));
        toDateView.setOnClickListener(new FundRequestsPanelClick(this));

        fromCalendar.setOnDateChangeListener(new FundRequestsDateListener(this));
        toCalendar.setOnDateChangeListener(new FundRequestsDateListener2(this));

        searchIcon.setOnClickListener(new FundRequestsResetListener(this));

        return root;
    }

    /**
     * Builds the query JSON, encrypts it with AesCipher and enqueues it with a bearer header built
     * from the stored token. The loader stays up until one of the two callbacks runs or setup
     * throws. Example: with offset 20 the body holds offset1 20 and offset2 10, and 10 is also the
     * row count that showRequests compares against.
     */
    public final void fetchRequests(String dpId) {

        try {

            loader.dialog.show();

            // This one cipher instance encrypts the request and, inside the callback, decrypts the
            // reply.
            AesCipher cipher = new AesCipher();
            JSONObject object = new JSONObject();
            object.put("dp_id", dpId);
            object.put("offset1", offset);
            object.put("offset2", 10);
            object.put("fromDate", fromDateView.getText().toString());
            object.put("toDate", toDateView.getText().toString());

            s1.PrefsStore sharedpreferences_state = AppUtils.getPrefs(i());
            // A missing sp_bearer_token key gives null, and that null is passed to
            // AppUtils.bearerHeader unchanged.
            String bearerToken = sharedpreferences_state.getString("sp_bearer_token", null);

            retrofit2.Call<String> call = apiService.getFundRequestList(cipher.encrypt(object.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(b_2<String> apiCall, Throwable th) {
                    // This callback only closes the loader and shows the generic error, so the
                    // rows on screen stay as they were.
                    loader.dismissLoading();
                    AppUtils.showError(i());
                }

                @Override
                public void b(b_2<String> apiCall, n_2<String> apiResponse) {
                    loader.dismissLoading();
                    // Rows are parsed only when apiResponse.a() holds and body b is non-null. In
                    // any other case the loader just closes and the previous list stays visible.
                    if (apiResponse.a() && apiResponse.b != null) {
                        try {
                            // If decryption or parsing throws here, the exception is printed and
                            // the list is left untouched.
                            parseResponse(FundRequests.this, cipher.decrypt((String) apiResponse.b).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If building or enqueuing the request throws, the loader is closed and nothing else
            // is shown.
            loader.dismissLoading();
        }
    }

    /**
     * Decodes the decrypted reply, posts an event on a macid mismatch, then refills
     * fragment.requests and redraws through showRequests.
     */
    public static void parseResponse(FundRequests fragment, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            String macId = jsonObject.optString("macid");
            // The comparison ignores case. A mismatch only posts MacIdMismatchEvent; parsing and
            // display continue either way.
            if (!macId.equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // Because the list is cleared before the Code check, any Code other than "200", or a
            // missing data array, ends in an empty list and the empty-state text. A reply that is
            // not valid JSON throws earlier, before this clear, so the old rows are drawn again.
            fragment.requests.clear();
            if (jsonObject.optString("Code").equals("200")) {

                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    FundRequest subData = new FundRequest();

                    JSONObject subObject = jsonArray.getJSONObject(i);

                    subData.setDate(subObject.optString("date"));
                    subData.setId(subObject.optString("id"));
                    subData.setAmount(subObject.optString("amount"));
                    // date, id, amount and status may be absent. The remaining fields are
                    // required, and a missing one throws, ending the loop; the rows read so far
                    // are still shown.
                    subData.setAttachment(subObject.getString("attachment"));
                    subData.setStatus(subObject.optString("status"));
                    subData.setAdminAllot(subObject.getString("admin_allot"));
                    subData.setType(subObject.getString("type"));
                    subData.setTime(subObject.getString("time"));
                    subData.setGet_way(subObject.getString("get_way"));
                    subData.setNote(subObject.getString("note"));

                    fragment.requests.add(subData);
                }
            }
            fragment.showRequests(fragment.requests);

        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showRequests(fragment.requests);
        }
    }

    public final void showRequests(ArrayList<FundRequest> requestsList) {
        // Example: a full page of 10 rows shows Next, and 7 rows means no next page, so Next is
        // hidden. In both branches Previous depends only on offset.
        if (requestsList.size() >= 10) {
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.VISIBLE);
        } else {
            // Below 10 rows, Previous shows only after the first page.
            if (offset > 0) {
                previousButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.GONE);
            }
            nextButton.setVisibility(View.GONE);
        }
        // Both endings build a fresh vertical LinearLayoutManager (orientation 1) and a new
        // FundRequestAdapter over the list. They differ only in whether the empty-state text is
        // hidden or shown.
        if (requestsList.size() > 0) {
            this.layoutManager = new LinearLayoutManager(i());
            this.layoutManager.setOrientation(1);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.recyclerView.setAdapter(null);
            this.requestAdapter = new FundRequestAdapter(i(), requestsList);
            this.recyclerView.setAdapter(this.requestAdapter);
            this.requestAdapter.notifyDataSetChanged();
            this.emptyInfoText.setVisibility(View.GONE);
            return;
        }
        this.layoutManager = new LinearLayoutManager(i());
        this.layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(null);
        this.requestAdapter = new FundRequestAdapter(i(), requestsList);
        this.recyclerView.setAdapter(this.requestAdapter);
        this.requestAdapter.notifyDataSetChanged();
        this.emptyInfoText.setVisibility(View.VISIBLE);
    }
}
