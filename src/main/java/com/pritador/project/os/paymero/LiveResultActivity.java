/*
 * Fetches the live result sites and lists them. onCreate binds the adapter to liveResults, shows
 * the loading dialog and sends an AES-encrypted request. The reply is decrypted and handed to
 * showResults, which appends one row per site to that same list and then refreshes the adapter.
 * The dialog is dismissed on a reply, on a failure, and when building the request throws.
 */
package com.pritador.project.os.paymero;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiService;
import app.games.LiveResultAdapter;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import app.results.LiveResultItem;
import utils.AppUtils;
import wb.ApiCall;
import wb.ApiCallback;
import wb.ApiResponse;

/**
 * Live result sites. The list comes from app-result-sites; a tapped row opens its site in
 * ActivityWebView through LiveResultAdapter.
 */
public class LiveResultActivity extends BaseActivity {
    public RecyclerView resultList;
    public LoadingDialog loadingDialog;
    /**
     * The adapter holds this exact list, so rows are added in place; showResults appends to it
     * without clearing it first.
     */
    public ArrayList<LiveResultItem> liveResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_result);
        getSupportActionBar().hide();
        loadingDialog = new LoadingDialog(this);
        resultList = findViewById(R.id.recyclerLiveResult);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(new LiveResultAdapter(this, liveResults));

        ApiService apiService = ServiceLocator.getClient().create(ApiService.class);
        try {
            // The dialog is shown before encryption, which is why the outer catch must also
            // dismiss it.
            loadingDialog.dialog.show();
            // The same cipher instance decrypts the reply inside the callback.
            final AesCipher cipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app", "sampleapp");
            apiService.appResultSites(cipher.encrypt(jsonObject.toString()).trim()).enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                    loadingDialog.dismissLoading();
                    // An unsuccessful reply or a null body only closes the dialog; no message is
                    // shown and the list stays empty.
                    if (response.isSuccessful() && response.body != null) {
                        try {
                            // Decryption errors land in the catch below. Parse errors are caught
                            // inside showResults, which shows the same toast.
                            showResults(LiveResultActivity.this, cipher.decrypt(response.body).trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LiveResultActivity.this, "Unable to load results", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.showNetworkError(LiveResultActivity.this);
                }
            });
        } catch (Exception e) {
            // Reached when building or encrypting the request throws; no request is sent and no
            // message is shown.
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Code "200" lists data[] rows {name, url}; the url is the row's type, which ActivityWebView
     * loads. Any other code shows the message.
     */
    public static void showResults(LiveResultActivity activity, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString also turns a numeric 200 into "200". It gives "" when Code is missing, and
            // that case falls to the message branch.
            if (jsonObject.optString("Code").equals("200")) {
                // A missing data array throws here and ends in the toast below. A reply like
                // {"Code":"200","data":[{"name":"A","url":"u"}]} adds one row.
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject site = data.getJSONObject(i);
                    // A missing name or url becomes an empty string, so the row is still added.
                    activity.liveResults.add(new LiveResultItem(site.optString("name"), site.optString("url")));
                }
                // One refresh after the loop covers every appended row.
                activity.resultList.getAdapter().notifyDataSetChanged();
            } else {
                // A missing message gives an empty toast.
                Toast.makeText(activity, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Unable to load results", Toast.LENGTH_SHORT).show();
        }
    }
}
