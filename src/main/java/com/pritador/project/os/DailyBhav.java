/*
 * Loads and shows the daily bhav lists. onCreate builds apiService from an OkHttp client and a
 * Retrofit builder with a lenient Gson converter. It then sends the app name, encrypted with
 * AesCipher, to gamesBhav and hands the reply to DailyBhavCallback together with that same cipher.
 * parseBhavResponse turns a decoded JSON string into BhavResponse items and passes them to
 * showBhavList. showBhavList fills bhavRecycler and then queues the starline and king bazaar
 * requests on the same apiService.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.BhavAdapter;
import app.handlers.DailyBhavCallback;
import app.handlers.DailyBhavResponseHandler;
import app.handlers.DailyBhavCallback2;
import app.handlers.LoadingDialog;
import app.network.ApiClientFactory;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BhavResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class DailyBhav extends BaseActivity {
    public ProgressDialog progressDialog;
    public RecyclerView starlineRecycler,bhavRecycler,kingRecycler;
    public BhavAdapter bhavAdapter;
    public LinearLayoutManager layoutManager;
    public LoadingDialog progressHelper;
    public ApiService apiService;
    public TextView infoText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_bhav);
        getSupportActionBar().hide();
        progressHelper = new LoadingDialog(DailyBhav.this);
        starlineRecycler=findViewById(R.id.recyclerStarline);
        kingRecycler=findViewById(R.id.recyclerKing);
        bhavRecycler=findViewById(R.id.recycler_in_bhav);
        infoText = findViewById(R.id.live_orders_info_tv_bhav);

        HttpLoggingInterceptor httpLoggingInterceptor=new HttpLoggingInterceptor();
        OkHttpClient.Builder okHttpClient=ApiClientFactory.loggingClientBuilder(httpLoggingInterceptor,
                HttpLoggingInterceptor.Level.NONE,httpLoggingInterceptor);


        // The client is built once here and used by every request this activity makes through
        // apiService.
        OkHttpClient client=okHttpClient.build();

        // lenient Gson instance with default settings
        Gson converterConfig = new GsonBuilder().setLenient().create();
        Retrofit.Builder builder= ApiClientFactory.retrofitBuilder(
                "https://admin.sampleapp.example/");

        ScalarsConverterFactory factory=ScalarsConverterFactory.create();
        GsonConverterFactory geleConverterFactory= ApiClientFactory.gsonConverterFactory(builder.converterFactories(),
                factory,converterConfig);

        // apiService is created only here. showBhavList reuses it for two more requests, so it
        // must exist before any reply reaches showBhavList.
        apiService = ApiClientFactory.createService(builder.converterFactories(),
                geleConverterFactory,builder,client,ApiService.class);
        progressDialog = new ProgressDialog(DailyBhav.this);
        progressDialog.setMessage(" ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        String appName = "sampleapp";

        if(AppUtils.checkAppName(appName)) {
            if(AppUtils.checkAppName(appName)){
                try{
                    // The loading dialog opens before the request is built. If building the
                    // encrypted body throws, the catch below closes it, because then no callback
                    // is ever queued.
                    progressHelper.dialog.show();
                    AesCipher aesCipher = new AesCipher();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("app", appName);
                    String json = jsonObject.toString();
                    // The body is the AES-encrypted form of {"app":"sampleapp"}. It is trimmed so
                    // that no leading or trailing whitespace from the cipher output goes into the
                    // request.
                    String output = aesCipher.encrypt(json);
                    output = output.trim();
                    // The callback gets the same cipher instance that encrypted the request.
                    apiService.gamesBhav(output)
                            .enqueue(new DailyBhavCallback(DailyBhav.this, aesCipher));
                }catch (Exception e){
                    progressHelper.dismissLoading();
                }
            }else{
                Toast.makeText(DailyBhav.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(DailyBhav.this, "App Name Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

   /**
    * Click handler that takes the View it was invoked for, the shape android:onClick needs. It
    * closes the activity.
    */
   public void back(View view) {
       finish();
    }


    public final void showBhavList (ArrayList<BhavResponse> bhavArray){

        // An empty list shows infoText in place of the list. In both cases the two follow-up
        // requests below still run.
        if(bhavArray.size()>0){

            // Each call makes a new manager and adapter and replaces any set before.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            bhavRecycler.setLayoutManager(layoutManager);
            bhavAdapter = new BhavAdapter(this, bhavArray);
            bhavAdapter.notifyDataSetChanged();
            bhavRecycler.setAdapter(bhavAdapter);

            infoText.setVisibility(View.GONE);

        }else {
            infoText.setVisibility(View.VISIBLE);
        }
        // The dialog is shown once per request. Both calls are queued at once, so their replies
        // can arrive in either order.
        progressHelper.dialog.show();
        apiService.starlineBhav().enqueue(
                new DailyBhavResponseHandler(DailyBhav.this));

        progressHelper.dialog.show();
        apiService.kingBazaarBhav().enqueue(
                new DailyBhavCallback2(DailyBhav.this));
    }

    /**
     * Static and takes the activity explicitly, so code holding only a reply string can call it.
     * Success needs "Code" to read as "200". optString gives "" for a missing Code, and "200" for
     * a numeric 200 as well as for the string. Each data entry becomes a BhavResponse with its
     * bhav and game, where a missing key gives "". A missing data array or malformed JSON throws
     * JSONException, which is printed. In that case showBhavList is never reached and nothing
     * changes on screen.
     */
    public static void parseBhavResponse(DailyBhav activity, String json) {
        try{
            JSONObject jsonObject = new JSONObject(json);
            ArrayList<BhavResponse> bhavArrayList = new ArrayList<>();
            if(jsonObject.optString("Code").equals("200")){

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for(int i=0; i<jsonArray.length(); i++){
                    BhavResponse bhavResponse = new BhavResponse();
                    JSONObject bhavObject = jsonArray.getJSONObject(i);
                    bhavResponse.setBhav(bhavObject.optString("bhav"));
                    bhavResponse.setGame(bhavObject.optString("game"));
                    bhavArrayList.add(bhavResponse);
                }
                activity.showBhavList(bhavArrayList);

            }else{
                // Any other code toasts the server's message. A missing message toasts an empty
                // string.
                Toast.makeText(activity, ""+jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

}
