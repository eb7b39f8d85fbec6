/*
 * Runs a deposit screen that loads a server-built payment page into a WebView and sends the
 * device's location and geocoded address along with the request. At startup it fires two requests,
 * one for the "OurUpi" deposit videos and one for the UPI show/hide status, and then obtains
 * location permission. fetchLocation reads a last known position, saves it as "sp_location" and
 * calls loadPaymentPage, which posts an encrypted request and renders the decrypted "data" field
 * as HTML. The static handle methods take reply text and write into this activity's public fields
 * and views, so the UPI details that handleOurUpiDetails stores are what pressOurUpi later passes
 * on. Script in the page calls back into the activity through WebAppInterface, and onResume
 * refreshes the wallet balance every time the screen comes to the front.
 */
package com.pritador.project.os;

import android.widget.Toast;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.LocationPermissionDialogListener;
import app.handlers.LocationSettingsDialogListener;
import app.handlers.ActivityWebViewGatewayCallback;
import app.handlers.PaymentGatewayCallback;
import app.handlers.PaymentGatewayCallback2;
import app.handlers.PaymentGatewayChromeClient;
import app.handlers.PaymentGatewayCloseClickListener;
import app.handlers.PaymentGatewayOkListener;
import app.handlers.ToDashboardListener;
import app.handlers.UpiPaymentWebViewClient;
import app.handlers.WebViewGatewayCallback;

import app.api.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.network.ServiceLocator;
import utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as a LocationListener with the LocationManager in fetchLocation and unregistered in
 * onDestroy.
 */
public class ActivityWebViewPaymentGateway extends BaseActivity implements LocationListener {

    /**
     * All of these start null. amount comes from the AMOUNT extra, employeeId from preferences,
     * city, state, country and pincode from geocoding, and in this class only handleOurUpiDetails
     * sets name, merchantCode, note and upiId.
     */
    public String amount,city,state,country,pincode,name,merchantCode,note,upiId,employeeId;
    public WebView webView,videoView;
    public ApiService apiService;
    public LoadingDialog loadingDialog;

    public ImageView backImage;
    public TextView walletText,howToPlayText;
    public LinearLayout upiLayout;
    /**
     * These stay 0.0 until a location is read. loadPaymentPage treats 0 in either one as unknown
     * and falls back to the saved "sp_location".
     */
    public double latitude,longitude;
    public Location lastLocation;
    public LocationRequest locationRequest;
    /**
     * howToPlayShown records whether the how-to video is open, and pressOurUpiHowToDeposit flips
     * it on each press.
     */
    public boolean gpsEnabled = false,networkEnabled = false,howToPlayShown;
    public LocationManager locationManager;

    public String videoUrl;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Runnables posted through it therefore run on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_payment_gateway);

        getSupportActionBar().hide();

        webView = findViewById(R.id.webView);
        backImage = findViewById(R.id.img_back);
        walletText = findViewById(R.id.txt_wallet_amount);
        upiLayout = findViewById(R.id.layoutOurUpi);
        howToPlayText = findViewById(R.id.tvHowToPlay);
        videoView = findViewById(R.id.wvVideoView);
        // Script is switched on for the video view here, before any URL is loaded into it.
        videoView.getSettings().setJavaScriptEnabled(true);

        backImage.setOnClickListener(new PaymentGatewayCloseClickListener(this));
        // The amount is kept as the raw extra string and sent unchanged. It is null if the extra
        // is missing.
        amount = getIntent().getStringExtra("AMOUNT");

        // This is null when no id is saved. JSONObject.put with a null value removes the key, so
        // every request built from it then omits "dp_id".
        employeeId=AppUtils.getPreferences(ActivityWebViewPaymentGateway.this).getString("sp_emp_id",null);

        loadingDialog = new LoadingDialog(ActivityWebViewPaymentGateway.this);
        apiService = ServiceLocator.getRetrofit().create(ApiService.class);

        try {
            // The AesCipher that encrypts the request is handed to the callback together with the
            // activity.
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deposittype","OurUpi");
            Call<String> call = apiService.depositVideos(aesCipher.encrypt(jsonObject.toString()).trim());
            call.enqueue(new PaymentGatewayCallback2(ActivityWebViewPaymentGateway.this, aesCipher));
        } catch (Exception e) {
            // If encryption or JSON building throws, the request is never sent and only the dialog
            // is closed.
            loadingDialog.dismissLoading();
        }

        WebAppInterface jsInterface =new WebAppInterface(ActivityWebViewPaymentGateway.this);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the methods of WebAppInterface under the name "AndroidFunction". An
        // added interface only becomes visible on the next page load, so it is registered before
        // loadPaymentPage puts any HTML into the view.
        webView.addJavascriptInterface(jsInterface, "AndroidFunction");
        webView.setWebViewClient(new UpiPaymentWebViewClient(this));
        webView.setWebChromeClient(new PaymentGatewayChromeClient(this));

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Wide viewport together with overview mode makes the page fit the screen width. Zooming
        // is turned off, so users cannot rescale the page.
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);

        loadingDialog.dialog.show();
        // This status request carries no encrypted body and no bearer header.
        Call<String> storeApiCall = apiService.Upishowhide();
        storeApiCall.enqueue(new WebViewGatewayCallback(this));

        // With permission already granted, location is read at once. Otherwise the answer arrives
        // in onRequestPermissionsResult under request code 1221.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
        }
    }

    /**
     * WebView calls these methods on its own background thread rather than the UI thread. That is
     * why doneClick and hideOurApiClick post their view work through handler.
     */
    public class WebAppInterface {

        /**
         * The context argument is ignored, because the inner class already reaches the enclosing
         * activity directly.
         */
        public WebAppInterface(Context c) {
        }

        @JavascriptInterface
        public void finishClick() {
            // This opens bank details and finishes the current screen, so pressing back does not
            // return to it.
            Intent intent = new Intent(ActivityWebViewPaymentGateway.this, ActivityBankDetails.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void doneClick() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ActivityWebViewPaymentGateway.this, ActivityDashboard.class);
                    // With CLEAR_TOP, if a dashboard is already in the task, every activity above
                    // it is closed, including this one. Nothing here calls finish directly.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void hideOurApiClick() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // This hides the same section that handleOurUpiStatus shows or hides.
                    upiLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The code 1221 matches the request made in onCreate. grantResults is not read and the
        // permission is checked again directly, so an empty results array still falls into the
        // denied branch.
        if (requestCode == 1221) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                // The rationale check is true after an ordinary denial and false once the user has
                // asked not to be asked again. Both dialogs show the same text and differ only in
                // the listener attached to Ok.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setCancelable(false);
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    builder.setTitle("Location Permission");
                    builder.setMessage("Allow location permission");
                    builder.setPositiveButton("Ok", new LocationPermissionDialogListener(this));
                    builder.show();
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setCancelable(false);
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    builder.setTitle("Location Permission");
                    builder.setMessage("Allow location permission");
                    builder.setPositiveButton("Ok", new LocationSettingsDialogListener(this));
                    builder.show();
                }
            }
        }
    }

    private void checkLocationSettings() {
        // High accuracy with a 5000 ms interval and a 2000 ms fastest interval only describes the
        // needs for the settings check. No updates are requested in this method.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);

        List<LocationRequest> locationRequestList = new ArrayList<>();

        if (locationRequest != null) {
            locationRequestList.add(locationRequest);
        }

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(locationRequestList)
                .setAlwaysShow(true);

        // The check runs asynchronously. On success nothing happens here.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> taskResult) {
                try {
                    // getResult rethrows the task's failure as an ApiException, which is how a
                    // status code reaches the switch.
                    LocationSettingsResponse response = taskResult.getResult(ApiException.class);
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled. The system dialog it starts reports
                        // back to onActivityResult with code 10001. Any other status leaves
                        // location off, and the payment page is never loaded.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException cast = (ResolvableApiException) e;
                                cast.startResolutionForResult(ActivityWebViewPaymentGateway.this,10001);
                            } catch (IntentSender.SendIntentException ex) {
                                ex.printStackTrace();
                            }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 4500 carries a query-style result string. For example, "Status=success&txnId=7"
        // becomes the map {Status=success, txnId=7}, and the case-insensitive match then picks the
        // success message.
        if (requestCode == 4500) {
            if (data != null) {
                String paymentResponse = data.getStringExtra("response");
                if(paymentResponse == null) {
                    Log.d(tag,"Payment Response is null");
                } else {
                    String[] stringArray = paymentResponse.split("&");
                    HashMap<String, String> map = new HashMap<>();
                    for(String str : stringArray) {
                        // A piece with no '=' maps to "", and "a=b=c" keeps only "b". When a key
                        // repeats, the last value wins.
                        String[] keyValue = str.split("=");
                        map.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                    }

                    StringBuilder transactionStatus = new StringBuilder();
                    String status = map.get("Status");

                    // A missing Status gives null, and "Success".equalsIgnoreCase(null) is false,
                    // so the result is reported as failed without throwing.
                    if ("Success".equalsIgnoreCase(status)) {
                        transactionStatus.append("Your transaction is success");
                    } else {
                        transactionStatus.append("Your transaction is failed");
                    }

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setCancelable(false);
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    builder.setTitle("Payment Status");
                    builder.setMessage(transactionStatus.toString());
                    builder.setPositiveButton("Ok",new ToDashboardListener(this));
                    builder.show();
                }
            } else {
                Log.e(tag,"Intent Data is null. User cancelled");
            }
        } else if (requestCode == 10001) {
            // This branch runs once the user has accepted turning location on. fetchLocation is
            // run again after 3000 ms on the main thread. A refusal leaves the screen without a
            // payment page.
            if (resultCode == Activity.RESULT_OK) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchLocation();
                    }
                }, 3000);
            }
        }
    }

    /**
     * The network provider is tried first, and GPS only when network gave no last known position.
     * Each provider registers this activity for updates every 60000 ms or 10 m, but the value used
     * comes only from getLastKnownLocation, which can be null. Any exception in the body skips
     * loadPaymentPage.
     */
    public void fetchLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, this path asks to enable them and ends without loading the
            // page. The page then loads only when the 10001 result triggers fetchLocation again.
            if (!gpsEnabled && !networkEnabled) {
                checkLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();

                                // The position is stored as "lat,lng", for example
                                // "12.9716,77.5946". Double-to-string conversion ignores locale,
                                // so the comma separator never clashes with a decimal mark, and
                                // loadPaymentPage can split on it.
                                String location = latitude + "," + longitude;
                                SharedPreferences.Editor preferencesEditor = AppUtils.getPreferences(ActivityWebViewPaymentGateway.this).edit();
                                preferencesEditor.putString("sp_location", location);
                                preferencesEditor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                if (gpsEnabled) {
                    // lastLocation is a field, so a position left over from an earlier call also
                    // skips the GPS step.
                    if (lastLocation == null) {
                        try {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                            if (locationManager != null) {
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (lastLocation != null) {
                                    latitude = lastLocation.getLatitude();
                                    longitude = lastLocation.getLongitude();

                                    String location = latitude + "," + longitude;
                                    SharedPreferences.Editor preferencesEditor = AppUtils.getPreferences(ActivityWebViewPaymentGateway.this).edit();
                                    preferencesEditor.putString("sp_location", location);
                                    preferencesEditor.apply();
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (lastLocation != null) {
                    // A mock position opens a dialog that cannot be cancelled and returns before
                    // geocoding, so no payment page loads.
                    if (lastLocation.isFromMockProvider()) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                        builder.setCancelable(false);
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                        builder.setTitle("App Exit");
                        builder.setMessage("Mock location is enabled in your device. Please turn it off to use this app.");
                        builder.setPositiveButton("Ok",new PaymentGatewayOkListener(this));
                        builder.show();
                        return;
                    }
                }

                // With Locale.US, getCountryName returns the English name, which is what the
                // "India" comparison below matches.
                Geocoder geocoder = new Geocoder(this, Locale.US);
                List<Address> addresses = null;
                // With no last known location this geocodes whatever latitude and longitude
                // already hold. A geocoder that can't answer leaves the address unknown.
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When no address comes back, the four fields keep their earlier values, which are
                // null on the first run. A null value is then dropped from the request JSON.
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    state = address.getAdminArea();
                    country = address.getCountryName();
                    pincode = address.getPostalCode();

                    // Outside India the city and state are masked.
                    if (!"India".equalsIgnoreCase(country)) {
                        city = "XyzAbc";
                        state = "XyzAbc";
                    }
                }
                // The page loads even when no position was found. Latitude and longitude are then
                // 0, and loadPaymentPage falls back to the saved "sp_location".
                loadPaymentPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This builds the geo-tagged request, encrypts it and sends it with the bearer header. It then
     * renders the decrypted "data" HTML in webView.
     */
    public final void loadPaymentPage() {
        try {
            loadingDialog.dialog.show();
            SharedPreferences mPrefs = AppUtils.getPreferences(ActivityWebViewPaymentGateway.this);
            // A 0 in either coordinate counts as missing. An empty saved value splits into one
            // part, so both coordinates stay 0, while "12.97,77.59" yields 12.97 and 77.59. A
            // malformed number throws, and the outer catch closes the dialog without sending
            // anything.
            if (latitude == 0 || longitude == 0) {
                String loc = mPrefs.getString("sp_location", "");
                String[] latlong = loc.split(",");
                if (latlong.length >= 2) {
                    String lat = latlong[0].trim();
                    String lon = latlong[1].trim();
                    latitude = Double.parseDouble(lat);
                    longitude = Double.parseDouble(lon);
                }
            }

            AesCipher aesCipher=new AesCipher();
            String bearerToken=mPrefs.getString("sp_bearer_token",null);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("dp_id",employeeId);
            jsonObject.put("amount",amount);
            jsonObject.put("appname","superbook247");
            jsonObject.put("apptype","nativeapp");
            jsonObject.put("lat",latitude);
            jsonObject.put("lng",longitude);
            jsonObject.put("geocity",city);
            jsonObject.put("geostate",state);
            jsonObject.put("geocountry",country);
            jsonObject.put("geopincode",pincode);

            // The bearer token comes from "sp_bearer_token" and is null when that was never saved.
            Call<String> call=apiService.visibleHidePaymentBanks(aesCipher.encrypt(jsonObject.toString()).trim(),AppUtils.bearerHeader(bearerToken));
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    loadingDialog.dismissLoading();
                    AppUtils.handleApiFailure(ActivityWebViewPaymentGateway.this);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A reply that is not successful, or has an empty body, only closes the
                    // dialog, and nothing is shown.
                    loadingDialog.dismissLoading();
                    if (response.isSuccessful()) {
                        String res = response.body();
                        if (res != null) {
                            try {
                                // The same AesCipher instance that encrypted the request decrypts
                                // the reply.
                                String resp = aesCipher.decrypt(res).trim();
                                try {
                                    JSONObject jsonObject = new JSONObject(resp);
                                    String data = jsonObject.getString("data");
                                    // The dialog is shown again while the HTML renders. Nothing in
                                    // this method closes it afterwards.
                                    loadingDialog.dialog.show();
                                    // With a null base URL, WebView uses "about:blank" as the
                                    // base, so relative links in the HTML have no origin to
                                    // resolve against.
                                    webView.loadDataWithBaseURL( null, data, "text/html", "utf-8", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the balance is fetched on first display and
        // again after returning from any screen this one started.
        super.onResume();

        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher=new AesCipher();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("dp_id",employeeId);
            String bearerToken=AppUtils.getPreferences(ActivityWebViewPaymentGateway.this).getString("sp_bearer_token",null);
            Call<String> call=apiService.walletBalance(aesCipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new PaymentGatewayCallback(this, aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    // Shows the wallet balance from the response and stores it.
    public static void handleWalletResponse(ActivityWebViewPaymentGateway gateway, String response) {
        try {
            // The method parses the argument directly as JSON. optString turns a numeric 200 into
            // "200", so both forms match, while a missing Code gives "" and nothing is updated.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("Code").equals("200")) {
                String walletAmount = jsonObject.optString("data");
                gateway.walletText.setText(walletAmount);
                SharedPreferences.Editor preferencesEditor = AppUtils.getPreferences(gateway).edit();
                preferencesEditor.putString("sp_wallet", walletAmount);
                preferencesEditor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows the "Our UPI" section and loads its details when the status is active.
    public static void handleOurUpiStatus(ActivityWebViewPaymentGateway gateway, String response) {
        try {
            // Only status 1 in the first element of "data" shows the section. A missing or empty
            // array throws, and the catch leaves the current visibility unchanged.
            if (new JSONObject(response).getJSONArray("data").getJSONObject(0).getInt("status") == 1) {
                gateway.upiLayout.setVisibility(View.VISIBLE);
                gateway.loadingDialog.dialog.show();
                // The UPI details are requested only when the section is shown.
                gateway.apiService.abUpiList().enqueue(new ActivityWebViewGatewayCallback(gateway));
            } else {
                gateway.upiLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Keeps the UPI details used by pressOurUpi.
    public static void handleOurUpiDetails(ActivityWebViewPaymentGateway gateway, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt accepts 200 as a number or as the string "200". Each getString throws on a
            // missing key, so fields assigned before the failure keep their new values and the
            // rest keep their old ones.
            if (jsonObject.getInt("Code") == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                gateway.name = data.getString("name");
                gateway.merchantCode = data.getString("mcode");
                gateway.note = data.getString("note");
                gateway.upiId = data.getString("upi_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pressOurUpi(View view) {
        // Until handleOurUpiDetails has succeeded, the four fields are null.
        if (AppUtils.allNotEmpty(name, merchantCode, note, upiId)) {
            Intent intent = new Intent(ActivityWebViewPaymentGateway.this, OurUpiActivity.class);
            // If the AMOUNT extra was missing, String.valueOf turns the null into the text "null".
            intent.putExtra("AMOUNT", String.valueOf(amount));
            intent.putExtra("UPI_ID", upiId);
            intent.putExtra("MERCHANT_CODE", merchantCode);
            intent.putExtra("NAME", name);
            intent.putExtra("NOTE", note);
            startActivity(intent);
        } else {
            AppUtils.showToast(ActivityWebViewPaymentGateway.this, "Gateway not Active", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        // The manager is null only if fetchLocation never ran, for example when permission was
        // refused. Updates are removed before super.onDestroy so they stop reaching a destroyed
        // activity.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Updates registered in fetchLocation arrive here and are ignored, because the position is
     * taken only from getLastKnownLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    public void pressOurUpiHowToDeposit(View view) {
        // Hiding loads "about:blank", which replaces the video page and stops any playback.
        // Showing loads videoUrl fresh on each press.
        if(howToPlayShown){
            howToPlayShown =false;
            howToPlayText.setText("HOW TO DEPOSIT");
            videoView.setVisibility(View.GONE);
            videoView.loadUrl("about:blank");
        }else{
            howToPlayShown =true;
            howToPlayText.setText("HIDE");
            videoView.setVisibility(View.VISIBLE);
            videoView.loadUrl(videoUrl);
        }

    }
}
