/*
 * Lets a user send a free-text note as feedback. onCreate builds its own Retrofit ApiService, then
 * requests the user's details with a body encrypted by AesCipher and hands the reply to
 * ActivityFeedbackResponseHandler. handleUserDetails turns such a body into userName. The send
 * button encrypts a JSON body holding the stored id, userName and the note, and posts it with the
 * stored bearer token, with FeedbackCallback handling the reply. userName stays empty until
 * handleUserDetails has run, so a note sent before then carries an empty name.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiService;

import app.network.ApiClientFactory;

import com.pritador.game.superbook.R;

import app.handlers.ActivityFeedbackResponseHandler;
import app.handlers.AesCipher;
import app.handlers.FeedbackCallback;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class ActivityFeedback extends BaseActivity {
    /**
     * Assigned in onCreate; the click handler and the details request both depend on it being
     * built first.
     */
    public ApiService apiRequest;
    public LoadingDialog loadingDialog;

    public EditText note;
    public TextView feedbackButton;

    /**
     * Starts empty and is overwritten by handleUserDetails; its value at click time goes into the
     * name field.
     */
    public String userName = "";

    // Reads the user's first name from the details response, falling back to the stored name.
    public static void handleUserDetails(ActivityFeedback feedback, String body) {
        try {
            JSONObject object = new JSONObject(body);
            // A macid that differs from this device's id, ignoring case, posts MacIdMismatchEvent
            // to the default EventBus, but parsing still goes on and the name is still taken.
            if (!object.optString("macid").equalsIgnoreCase(AppUtils.getMacId(feedback))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // optString yields an empty string if firstname is absent, so the stored-name
            // fallback below then applies.
            feedback.userName = object.optString("firstname");
            SharedPreferences preferences = AppUtils.getPrefs(feedback);
            if (!AppUtils.hasValue(feedback.userName)) {
                // If neither the response nor the preferences hold a name, userName becomes null;
                // JSONObject.put with a null value removes the key, so the feedback body then has
                // no name field.
                feedback.userName = preferences.getString("sp_emp_name", null);
            }
        } catch (Exception e) {
            // A parse failure is only logged; userName keeps whatever was assigned before the
            // exception.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().hide();
        loadingDialog = new LoadingDialog(ActivityFeedback.this);

        SharedPreferences sharedPreferences = AppUtils.getPrefs(ActivityFeedback.this);
        sharedPreferences.getString("sp_emp_id", null);
        sharedPreferences.getString("sp_emp_name", null);

        /*
        HTTP client with a logging interceptor that logs nothing
         */
        HttpLoggingInterceptor demo = new HttpLoggingInterceptor();
        OkHttpClient.Builder builderConfig = ApiClientFactory.loggingClientBuilder(demo, HttpLoggingInterceptor.Level.NONE, demo);
        OkHttpClient httpClient = builderConfig.build();


        /*
        JSON converter configuration
         */
        Gson config = new GsonBuilder().setLenient().create();


        /*
          baseURL
         */
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.playhub.example/");

        ScalarsConverterFactory converter = ScalarsConverterFactory.create();
        // Both factory calls are given the builder's own converterFactories list, and
        // createService combines the builder, the Gson factory and httpClient to produce the
        // service.
        GsonConverterFactory callAdapter = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), converter, config);
        apiRequest = ApiClientFactory.createService(retrofitBuilder.converterFactories(), callAdapter, retrofitBuilder, httpClient, ApiService.class);


        // The loading dialog is shown before the request and dismissed here only if building or
        // enqueueing throws; on success nothing in this method dismisses it.
        try {
            loadingDialog.dialog.show();

            SharedPreferences spr = AppUtils.getPrefs(ActivityFeedback.this);
            String mobile = spr.getString("sp_emp_id", null);
            String token = spr.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();

            org.json.JSONObject jsonObject = new org.json.JSONObject();
            // The details body holds only the stored sp_emp_id under dp_id; it is encrypted,
            // trimmed and sent with the stored token as the bearer header.
            jsonObject.put("dp_id", mobile);
            apiRequest.userAddressDetails(cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.bearerHeader(token)).enqueue(new ActivityFeedbackResponseHandler(this, cipher));

        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

        this.feedbackButton = (TextView) this.findViewById(R.id.btn_feedback);
        note = (EditText) this.findViewById(R.id.edit_note_tv);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only an exactly empty note is rejected; whitespace-only text passes this check
                // and is sent.
                if (note.getText().toString().equals("")) {
                    Toast.makeText(ActivityFeedback.this, "Please Enter Note", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        loadingDialog.dialog.show();
                        // A new cipher is made for each send, and the same instance is passed to
                        // FeedbackCallback along with the request.
                        AesCipher cipher = new AesCipher();

                        SharedPreferences spr = AppUtils.getPrefs(ActivityFeedback.this);
                        String mobile = spr.getString("sp_emp_id", null);
                        String token = spr.getString("sp_bearer_token", null);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("dp_id", mobile);
                        jsonObject.put("name", userName);
                        jsonObject.put("app", "playhub");
                        jsonObject.put("massage", note.getText().toString());
                        apiRequest.sendFeedBack(cipher.encrypt(jsonObject.toString()).trim(),
                                AppUtils.bearerHeader(token)).enqueue(new FeedbackCallback(ActivityFeedback.this, cipher));

                    } catch (Exception e) {
                        // Dismisses the dialog shown above when encryption, JSON building or
                        // enqueueing throws; no message is shown in that case.
                        loadingDialog.dismissLoading();
                    }
                }
            }
        });
    }

    public void back(View v) {
        finish();
    }
}
