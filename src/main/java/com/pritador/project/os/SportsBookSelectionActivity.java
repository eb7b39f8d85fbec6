package com.pritador.project.os;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pritador.game.superbook.R;

import ab.e0_2;

import app.api.ApiService;
import app.handlers.LoadingDialog;
import app.handlers.SportsBookSelectionCallback;
import app.helpers.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import p8.c_2;
import p8.e_2;
import p8.x_2;

import r8.o_2;

import yb.k_2;

public class SportsBookSelectionActivity extends BaseActivity {
    public ImageView falconImage,jetfairImage;

    public LoadingDialog loadingDialog;
    public ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_book_selection_layout);
        x().g();
        loadingDialog = new LoadingDialog(this);

        {
            pb.a_2 loggerInterceptor=new pb.a_2();
            e0_2.a_2 builder= ApiClientFactory.createClientBuilder(loggerInterceptor,pb.a_2.a_3.NONE,loggerInterceptor);
            e0_2 client=new e0_2(builder);

            o_2 defaults=o_2.l;
            x_2 mode= x_2.DEFAULT;
            c_2 policy=c_2.IDENTITY;
            HashMap headers=new HashMap<>();
            ArrayList converters= ApiClientFactory.createList(new ArrayList<>(), new ArrayList<>());
            e_2 config=new e_2(defaults,policy,headers,false,false,false,true,false,true,false,mode,converters);
            wb.o_2.b_2 apiBuilder= ApiClientFactory.createBuilder("https://backend.example/");

            k_2 converterFactory=new k_2();
            xb.a_2 callAdapterFactory= ApiClientFactory.createCallAdapterFactory(apiBuilder.d,converterFactory,config);
            ApiService apiService= (ApiService) ApiClientFactory.createService(apiBuilder.d,callAdapterFactory,apiBuilder,client, ApiService.class);
            api=apiService;
        }

        falconImage = findViewById(R.id.ivFalcon);
        jetfairImage = findViewById(R.id.ivJetfair);
        falconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsBookSelectionActivity.this, SportsBookActivity.class);
                intent.putExtra("EXCHANGE_TYPE",false);
                startActivity(intent);
            }
        });
        jetfairImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SportsBookSelectionActivity.this, SportsBookActivity.class);
                intent.putExtra("EXCHANGE_TYPE",true);
                startActivity(intent);
            }
        });

        loadingDialog.dialog.show();
        api.exchangeShowHide().G(new SportsBookSelectionCallback(this));

    }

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
            e.printStackTrace();
        }
    }
}
