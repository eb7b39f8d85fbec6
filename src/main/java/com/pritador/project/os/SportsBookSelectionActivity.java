/*
 * Offers two images that each open SportsBookActivity with a different EXCHANGE_TYPE, and shows or
 * hides them from a backend status list. onCreate wires the click handlers, then requests
 * caseToCoinsTransfer with SportsBookSelectionCallback for the reply. applyTabVisibility parses a
 * reply of the form {"data":[{"tabname":...,"status":...}]} and sets each image's visibility.
 * Until then both images keep the visibility set in the layout.
 */
package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pritador.game.superbook.R;

import okhttp3.OkHttpClient;

import app.api.ApiService;
import app.handlers.LoadingDialog;
import app.handlers.SportsBookSelectionCallback;
import app.network.ApiClientFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class SportsBookSelectionActivity extends BaseActivity {
    /**
     * Both must be assigned before applyTabVisibility runs, since it writes their visibility.
     */
    public ImageView falconImage,jetfairImage;

    public LoadingDialog loadingDialog;
    public ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_book_selection_layout);
        getSupportActionBar().hide();
        loadingDialog = new LoadingDialog(this);

        {
            HttpLoggingInterceptor loggerInterceptor=new HttpLoggingInterceptor();
            OkHttpClient.Builder builder= ApiClientFactory.loggingClientBuilder(loggerInterceptor,HttpLoggingInterceptor.Level.NONE,loggerInterceptor);
            OkHttpClient client=builder.build();

            Gson config=new GsonBuilder().setLenient().create();
            Retrofit.Builder apiBuilder= ApiClientFactory.retrofitBuilder("https://backend.example/");

            ScalarsConverterFactory converterFactory=ScalarsConverterFactory.create();
            GsonConverterFactory callAdapterFactory= ApiClientFactory.gsonConverterFactory(apiBuilder.converterFactories(),converterFactory,config);
            ApiService apiService= ApiClientFactory.createService(apiBuilder.converterFactories(),callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        falconImage = findViewById(R.id.ivFalcon);
        jetfairImage = findViewById(R.id.ivJetfair);
        falconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsBookSelectionActivity.this, SportsBookActivity.class);
                // false selects the getClientAuthentication path in SportsBookActivity.
                intent.putExtra("EXCHANGE_TYPE",false);
                startActivity(intent);
            }
        });
        jetfairImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsBookSelectionActivity.this, SportsBookActivity.class);
                // true selects the jetFairOdds path, the same as leaving the extra out.
                intent.putExtra("EXCHANGE_TYPE",true);
                startActivity(intent);
            }
        });

        // Shown while the status request runs; its reply goes to SportsBookSelectionCallback.
        loadingDialog.dialog.show();
        api.caseToCoinsTransfer().enqueue(new SportsBookSelectionCallback(this));

    }

    /**
     * Entries whose tabname matches neither name are ignored; a matching entry makes its image
     * VISIBLE only for status exactly 1, otherwise GONE, and with duplicate entries the last one
     * wins. Example: a single entry naming the falconImage tab with status 0 hides falconImage and
     * leaves jetfairImage as it was.
     */
    @SuppressLint("SetTextI18n")
    public static void applyTabVisibility(SportsBookSelectionActivity sportsBookSelectionActivity, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i=0;i<array.length();i++){
                JSONObject jsonObject1 = array.getJSONObject(i);
                if (jsonObject1.getString("tabname").equals("Jetfair")) {
                    if (jsonObject1.getInt("status") == 1) {
                        sportsBookSelectionActivity.jetfairImage.setVisibility(View.VISIBLE);
                    } else {
                        sportsBookSelectionActivity.jetfairImage.setVisibility(View.GONE);
                    }
                }
                if (jsonObject1.getString("tabname").equals("Falcon")) {
                    if (jsonObject1.getInt("status") == 1) {
                        sportsBookSelectionActivity.falconImage.setVisibility(View.VISIBLE);
                    } else {
                        sportsBookSelectionActivity.falconImage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error, such as a missing data array or an entry without tabname or status,
            // hides both images, even one already made visible earlier in the loop.
            e.printStackTrace();
            sportsBookSelectionActivity.jetfairImage.setVisibility(View.GONE);
            sportsBookSelectionActivity.falconImage.setVisibility(View.GONE);
        }
    }
}
