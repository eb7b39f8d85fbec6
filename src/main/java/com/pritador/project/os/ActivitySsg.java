/*
 * Shows a remote page in a WebView after a chain of encrypted backend calls. onCreate builds its
 * own ApiService, then queues an account-type check and a user-address request, each with its own
 * AesCipher and both showing the shared loadingDialog. handleUserDetails parses a user-details
 * JSON body, stores a registration Request and Root on the activity and calls loadWebContent.
 * loadWebContent posts root with the saved bearer token, decrypts the answer and, when its status
 * is "0", loads the returned link and installs SsgWebClient. The fields url, request and root
 * carry state between these steps, so root must be set before loadWebContent runs.
 */
package com.pritador.project.os;

import android.widget.Toast;
import okhttp3.OkHttpClient;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pritador.game.superbook.R;
import com.pritador.project.os.DataModel.Request;
import com.pritador.project.os.DataModel.Root;

import app.handlers.ActivitySsgCallback;
import app.handlers.ActivitySsgJsonCallback;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.Placeholder;

import app.network.ApiClientFactory;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

import s1.PrefsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.AppUtils;

import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.GsonBuilder;

public class ActivitySsg extends BaseActivity {
    public WebView webView;
    public LinearLayout layoutView;
    public ApiService api;
    /**
     * url holds the link taken from the last accepted response, and SsgWebClient compares each
     * navigated host against it; empId is read from "sp_emp_id" in onCreate and may be null.
     */
    public String url="", empId;
    public LoadingDialog loadingDialog;
    /**
     * request and root are always set together by handleUserDetails; root wraps request and is the
     * body that loadWebContent sends.
     */
    public Request request;
    public Root root;

    /**
     * Parses the user-details reply. A "macid" that differs from the device's only posts
     * MacIdMismatchEvent; the request is still built and sent. Any parse failure is printed,
     * a connection error is shown, and loadWebContent is never reached.
     */
    public static void handleUserDetails(ActivitySsg activity, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // equalsIgnoreCase makes the check case-insensitive, so "AA:BB" and "aa:bb" count as
            // the same id.
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String firstName = jsonObject.optString("firstname");
            SharedPreferences preferences = AppUtils.getPrefs(activity);
            // Uses firstname when AppUtils.hasText accepts it, otherwise falls back to the saved
            // "sp_emp_name", which may itself be null.
            String name = !AppUtils.hasText(firstName) ? preferences.getString("sp_emp_name", null) : firstName;
            // The chained assignment stores the Request on the activity and in the local in one
            // step; the same name fills both name slots alongside the employee id from onCreate
            // and the fixed registration values.
            Request request = activity.request = new Request("registration", activity.empId, "INR", name, name, "1", "1");
            activity.root = new Root(request);
            // Must follow the assignment of root, because loadWebContent sends activity.root as
            // its body.
            activity.loadWebContent();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showConnectionError(activity);
        }
    }

    /**
     * Posts root to getFancyDetails with the saved bearer token and acts on the decrypted reply's
     * Code. Codes 401 and 402 only show the server message; any other code reads data.response and
     * loads its link when status is "0". A parse error, an empty body or a non-2xx reply swaps
     * layoutView for the WebView, while a network failure shows a connection error instead.
     * Requires api, root, loadingDialog, webView and layoutView to be set.
     */
    public final void loadWebContent() {
        try {
            loadingDialog.dialog.show();
            PrefsStore preferences = AppUtils.getPrefs(ActivitySsg.this);
            String strBearerToken = preferences.getString("sp_bearer_token", null);

            Call<String> call = api.getFancyDetails(root, AppUtils.bearerHeader(strBearerToken));
            call.enqueue(new Callback<String>() {
                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Dismissed before any branch, so no outcome below leaves the dialog open.
                    loadingDialog.dismissLoading();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                String body = (String) response.body();
                                AesCipher cipher = new AesCipher();
                                // The body is ciphertext; after decrypting and trimming it must be
                                // a JSON object with an integer "Code", otherwise getInt throws
                                // and the catch below reveals the WebView.
                                JSONObject jsonObject = new JSONObject(cipher.decrypt(body).trim());
                                int responseCode = jsonObject.getInt("Code");
                                // Codes 401 and 402 are handled identically: the message is shown
                                // and no page is loaded.
                                if (responseCode == 401) {
                                    AppUtils.showToast(ActivitySsg.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                } else if (responseCode == 402) {
                                    AppUtils.showToast(ActivitySsg.this, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                                } else {
                                    // getJSONObject and getString throw on any missing key, so
                                    // data.response must hold link, username, status and token, or
                                    // the catch runs.
                                    JSONObject jsonArrayData = jsonObject.getJSONObject("data");
                                    JSONObject jsonObjectResponse = jsonArrayData.getJSONObject("response");
                                    String link = jsonObjectResponse.getString("link");
                                    String id = jsonObjectResponse.getString("username");
                                    String status = jsonObjectResponse.getString("status");
                                    String token = jsonObjectResponse.getString("token");

                                    // Only status "0" loads a page; any other status leaves the
                                    // views as they are.
                                    if (status.equals("0")) {
                                        url = link;
                                        webView.loadUrl(url);
                                        webView.getSettings().setJavaScriptEnabled(true);
                                        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                                        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                        webView.getSettings().setDomStorageEnabled(true);
                                        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                                        webView.getSettings().setUseWideViewPort(true);
                                        webView.getSettings().setSavePassword(true);
                                        webView.getSettings().setSaveFormData(true);
                                        webView.getSettings().setEnableSmoothTransition(true);

                                        webView.getSettings().setLoadsImagesAutomatically(true);
                                        // From here on SsgWebClient decides which links stay in
                                        // the WebView and closes the dialog when a page finishes
                                        // or fails.
                                        webView.setWebViewClient(new SsgWebClient());
                                        // This later call replaces the LOAD_CACHE_ELSE_NETWORK
                                        // mode set above, so the default cache policy is the one
                                        // in effect.
                                        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                                        webView.getSettings().setDomStorageEnabled(true);
                                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                                        // Compatibility mode lets an HTTPS page load some
                                        // plain-HTTP subresources, such as images, instead of
                                        // blocking all of them.
                                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                    }
                                }
                            } catch (Exception e) {
                                // Any decrypt or JSON error falls back to showing the WebView
                                // without loading a new URL.
                                layoutView.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layoutView.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        try {
                            layoutView.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit calls this for network errors and for bodies it cannot convert; the
                    // views keep their current visibility.
                    loadingDialog.dismissLoading();
                    AppUtils.showConnectionError(ActivitySsg.this);
                }
            });
        } catch (Exception e) {
            // An exception while building or enqueueing the call, such as a null api, reveals the
            // WebView and closes the dialog.
            layoutView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // The WebView is stopped, emptied and destroyed before finishing, so no page keeps loading
        // after the activity closes.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
        finish();
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds a dedicated Retrofit client that logs nothing, then sends two encrypted
        // requests that share one loading dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_spade_game);
        getToolbarHelper().setup();
        loadingDialog = new LoadingDialog(this);
        PrefsStore appPreferences = AppUtils.getPrefs(this);
        // empId is kept on the activity because handleUserDetails later puts it into the
        // registration Request.
        empId = appPreferences.getString("sp_emp_id", null);
        String empName = appPreferences.getString("sp_emp_name", null);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        // Lenient Gson without HTML escaping disabled
        Gson gson = new GsonBuilder().setLenient().create();
        // Base address for every ApiService call this activity makes.
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://admin.backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory gsonFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        api = ApiClientFactory.createService(retrofitBuilder.converterFactories(), gsonFactory, retrofitBuilder, client, ApiService.class);
        webView = (WebView) findViewById(R.id.webview_content);
        layoutView = (LinearLayout) findViewById(R.id.layout_view);

        /******************************************************check account type**************************************************/
        /******************************************************check account type**************************************************/

        try {
            // Both requests share this dialog; enqueue returns at once, so the second request
            // shows it again while the first may still be running.
            loadingDialog.dialog.show();
            PrefsStore appPreference = AppUtils.getPrefs(ActivitySsg.this);
            String dpId = appPreference.getString("sp_emp_id", null);
            String strBearerToken = appPreference.getString("sp_bearer_token", null);
            AesCipher encryption = new AesCipher();
            JSONObject requestObject = new JSONObject();
            // The payload is {"dp_id": <employee id>}, encrypted and trimmed; if the saved id is
            // null, put removes the key and the payload becomes {}.
            requestObject.put("dp_id", dpId);
            String encrypt = encryption.encrypt(requestObject.toString()).trim();
            Call<String> call = api.checkAccType(encrypt, AppUtils.bearerHeader(strBearerToken));
            // Each callback receives the cipher instance that encrypted its own request.
            call.enqueue(new ActivitySsgJsonCallback(this, encryption));
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*****************************************************super spade user address details****************************************/
        /*****************************************************super spade user address details****************************************/
        try {
            loadingDialog.dialog.show();
            PrefsStore appPreference = AppUtils.getPrefs(ActivitySsg.this);
            String dpId = appPreference.getString("sp_emp_id", null);
            String strBearerToken = appPreference.getString("sp_bearer_token", null);
            AesCipher encryption = new AesCipher();
            JSONObject requestObject = new JSONObject();
            requestObject.put("dp_id", dpId);
            String encrypt = encryption.encrypt(requestObject.toString()).trim();
            Call<String> call = api.userAddressDetails(encrypt, AppUtils.bearerHeader(strBearerToken));
            call.enqueue(new ActivitySsgCallback(this, encryption));
        } catch (Exception e) {
            // Unlike the catch above, this one also closes the shared dialog.
            loadingDialog.dismissLoading();
        }

    }

    /**
     * Runs on the main thread when a Placeholder event arrives and reuses onBackPressed to destroy
     * the WebView and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionLogoutEvent(Placeholder event) {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button finishes, and it does so without destroying the WebView;
        // returning true marks every item as handled, so no superclass handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Decides per link: a host equal to url stays in the WebView, one prefix closes the activity,
     * another opens outside through ACTION_VIEW, and every other URL also stays in the WebView.
     */
    private class SsgWebClient extends WebViewClient {

        @Override
        public boolean
        shouldOverrideUrlLoading(WebView view, String url) {
            layoutView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(url);

            // Only the host is compared with url, and only an exact match returns here.
            if (uri.getHost() != null && uri.getHost().equals(ActivitySsg.this.url)) {
                // Same site: let the WebView load the page
                return false;
            }
            // A URL with this prefix closes the activity and cancels the navigation.
            if(url.startsWith("https://google.com")){
                ActivitySsg.this.finish();
                return true;
            }
            else if(url.startsWith("https://www.facebook.com")) {
                // If the package checked below is installed and enabled, the link is wrapped in
                // that app's own scheme; otherwise the plain https URI is used. Because the method
                // then returns false, the WebView also loads the same URL itself.
                PackageManager packageManager = getPackageManager();
                Intent browserIntent = null;

                Uri uri1 = Uri.parse(url);
                try {
                    // Open in the Facebook app when it is installed and enabled
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
                    if (applicationInfo.enabled) {
                        uri1 = Uri.parse("fb://facewebmodal/f?href=" + url);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                browserIntent = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(browserIntent);

            }


            // Returning false lets the WebView load every remaining URL itself.
            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closing the dialog here ends the wait for the page load started in loadWebContent.
            loadingDialog.dismissLoading();
        }

        /**
         * Both error overloads close the dialog so a failed load does not leave it showing; only
         * this older one logs the description.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(tag, "Error: " + description);
            loadingDialog.dismissLoading();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            loadingDialog.dismissLoading();
        }

        /**
         * HTTP error statuses are ignored here, so for such pages the dialog closes only through
         * onPageFinished.
         */
        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(
                WebView view,
                WebResourceRequest request, WebResourceResponse errorResponse) {
        }
    }

}
