/*
 * Shows a wallet deposit screen and gathers what it needs from a server and from the device
 * location. onCreateView builds a loading dialog, then bindViews creates apiService and starts the
 * wallet balance request, and only after that are the deposit-video, limit and terms requests
 * enqueued, so that order must hold. Request payloads are JSON encrypted with AesCipher, and
 * replies are decrypted the same way; handleBalanceResponse and handleDepositLimits write results
 * back into the fragment's fields and views. Location runs separately: permission, then provider
 * checks or a settings prompt, then a mock-location check, a reverse geocode, and finally the
 * deposit-details request.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import s.AlertController;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import f1.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.checkbox.MaterialCheckBox;

import com.pritador.game.superbook.R;

import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.common.api.ApiException;
import androidx.core.app.ActivityCompat;

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.AutomaticDepositCallback;
import app.handlers.AutomaticDepositExitListener;
import app.handlers.AutomaticDepositLinkCallback;
import app.handlers.AutomaticDepositPermissionListener;
import app.handlers.AutomaticDepositPermissionListener2;
import app.handlers.AutomaticDepositSubmitListener;
import app.handlers.AutomaticDepositTermsCallback;
import app.handlers.DepositHowToClickListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.Task;

import app.network.ApiClientFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

import utils.AppUtils;

import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class AutomaticDepositFragment extends Fragment implements LocationListener {

    public TextView walletText, howToPlayText, termsLabel;
    /**
     * Both provider flags are refreshed on each fetchLocation; termsChecked mirrors the terms
     * checkbox each time the user toggles it.
     */
    public boolean gpsEnabled = false, networkEnabled = false, termsChecked;
    public WebView videoWebView;

    //Api Service
    public ApiService apiService;

    public LinearLayout launchGatewayLayout, howToPlayLayout;
    public LoadingDialog progressDialog;
    public EditText amountEdit;
    /**
     * The defaults of 500 and 50000 stay in force until handleDepositLimits finds an entry with id
     * 1 in the limits reply.
     */
    public int minAmount = 500, maxAmount = 50000, retryCount;
    public String pendingValue;
    public LocationManager locationManager;
    /**
     * These start at 0.0 and are overwritten only when a last known location is found;
     * fetchLocation geocodes whatever values they hold.
     */
    public double latitude, longitude;
    public Location lastLocation;
    /**
     * Filled from the first geocoder result and left unchanged when the geocoder returns nothing.
     */
    public String countryName;
    public boolean locationAllowed;
    public LocationRequest locationRequest;
    public MaterialCheckBox termsCheckBox;

    /**
     * Parses a decrypted balance reply. A "macid" that differs from AppUtils.getMacId only posts a
     * MacIdMismatchEvent; processing goes on, so the balance is still stored. Success here is the
     * string "200" under "Code"; for example {"Code":"200","data":"1250.50"} ends in
     * storeWalletBalance("1250.50"). Malformed JSON is logged and leaves the view unchanged.
     */
    public static void handleBalanceResponse(AutomaticDepositFragment fragment, String response) {
        try {
            JSONObject jObject = new JSONObject(response);
            if (!jObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            if (jObject.optString("Code").equals("200")) {
                String balance = jObject.optString("data");
                jObject.optString("razorpay_app_key");
                fragment.storeWalletBalance(balance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the "data" array for the first entry with id 1 and copies its minamt and maxamt; if no
     * entry matches, the defaults stay. The two reads happen one after the other, so a missing or
     * non-integer "maxamt" throws after minAmount is already set, leaving a new minimum with the
     * old maximum. Example: [{"id":2},{"id":1,"minamt":100,"maxamt":10000}] gives 100 and 10000.
     */
    public static void handleDepositLimits(AutomaticDepositFragment fragment, String response) {
        try {
            JSONArray limits = new JSONObject(response).getJSONArray("data");
            for (int index = 0; index < limits.length(); index++) {
                JSONObject limit = limits.getJSONObject(index);
                // only the entry with id 1 holds the limits used here
                if (limit.getInt("id") == 1) {
                    fragment.minAmount = limit.getInt("minamt");
                    fragment.maxAmount = limit.getInt("maxamt");
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.automatic_deposit_layout, container, false);

        // Created before bindViews, because bindViews leads to loadWalletBalance, which shows this
        // dialog.
        progressDialog = new LoadingDialog(i());

        howToPlayLayout = view.findViewById(R.id.llHowToPlay);
        howToPlayText = view.findViewById(R.id.tvHowToPlay);
        videoWebView = view.findViewById(R.id.wvVideoView);
        videoWebView.getSettings().setJavaScriptEnabled(true);
        launchGatewayLayout = view.findViewById(R.id.llLaunchPaymentGateway);

        s1.PrefsStore pref = AppUtils.getPreferences(i());
        String empId = pref.getString("sp_emp_id", null);

        amountEdit = view.findViewById(R.id.edit_amount_edt_deposit);

        // bindViews must run before any apiService call below, since apiService is first created
        // there.
        bindViews(view);

        try {
            progressDialog.dialog.show();

            AesCipher cipher =  new AesCipher();

            JSONObject jsonObject = new JSONObject();
            // The payload {"deposittype":"Automatic"} is encrypted and trimmed before sending, and
            // the same cipher instance is handed to AutomaticDepositLinkCallback along with this
            // fragment.
            jsonObject.put("deposittype", "Automatic");

            retrofit2.Call<String> depositLink = apiService.depositVideos(cipher.encrypt(jsonObject.toString()).trim());

            depositLink.enqueue(new AutomaticDepositLinkCallback(this, cipher));
        } catch (Exception e) {
            // A failure while building or encrypting the request only hides the dialog; no request
            // is sent.
            progressDialog.dismissLoading();
        }

        // Shown again for the limit request, whose reply is handled by AutomaticDepositCallback.
        progressDialog.dialog.show();

        retrofit2.Call<String> limitDetails = apiService.automaticLimitOptions();

        limitDetails.enqueue(new AutomaticDepositCallback(this));

        termsCheckBox = view.findViewById(R.id.checkBox);
        termsLabel = view.findViewById(R.id.lblTerms);

        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                termsChecked = isChecked;
            }
        });

        termsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap shows the dialog and sends a new terms request, so repeated taps send
                // repeated requests.
                progressDialog.dialog.show();

                retrofit2.Call<String> termsResponse = apiService.webViewTermsConditions();

                termsResponse.enqueue(new AutomaticDepositTermsCallback(AutomaticDepositFragment.this));

            }
        });
        // OR-ing keeps the label's existing paint flags and only adds the underline.
        termsLabel.setPaintFlags(termsLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        howToPlayLayout.setOnClickListener(new DepositHowToClickListener(this));

        // AutomaticDepositSubmitListener receives this fragment, so it can reach the public
        // amountEdit, minAmount, maxAmount and termsChecked fields.
        launchGatewayLayout.setOnClickListener(new AutomaticDepositSubmitListener(this));

        // With permission already granted, location is read at once; otherwise request code 1221
        // is what onRequestPermissionsResult matches to resume.
        if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            fetchLocation();
        } else {
            ActivityCompat.requestPermissions(i(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                    , 1221);
        }

        pref.getString("sp_email_google", null);

        return view;
    }

    @Override
    public void onDestroy() {
        // fetchLocation registers this fragment for location updates; removing it here stops the
        // location manager from calling a destroyed fragment. The field is null when fetchLocation
        // never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Asks Play Services whether the current device settings satisfy a location request with a 5 s
     * interval and a 2 s fastest interval. Success needs no action; a resolvable failure opens the
     * system dialog under request code 10001, which onActivityResult handles. Any other failure is
     * ignored, so location stays off until the user changes settings.
     */
    public final void requestLocationSettings() {

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2000L);

        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        SettingsClient client = LocationServices.getSettingsClient(i());
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build();

        Task<LocationSettingsResponse> task = client.checkLocationSettings(request);

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> result) {
                try {
                    // getResult returns normally when the settings are already adequate and throws
                    // ApiException otherwise, which is how the branch below is reached.
                    LocationSettingsResponse response = result.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // status 6: the settings can be fixed by asking the user
                    if (exception.getStatusCode() == 6) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            AutomaticDepositFragment.this.startIntentSenderForResult(
                                    resolvable.getResolution().getIntentSender(), 10001, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission is rechecked directly rather than read from grantResults.
        if (requestCode == 1221) {
            if (ContextCompat.checkSelfPermission(i(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else if (i().shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // The two dialogs are built the same way and differ only in their listener:
                // AutomaticDepositPermissionListener2 when a rationale should be shown,
                // AutomaticDepositPermissionListener otherwise.
                b6.b_2 builder = new b6.b_2(i());
                builder.a.n = false;
                AlertController.b_2 params = builder.a;
                params.d = x().getDrawable(R.drawable.ic_warning_20);
                params.e = "Location Permission";
                params.g = "Allow location permission";
                params.h = "Ok";
                params.i = new AutomaticDepositPermissionListener2(this);
                builder.a().show();

            } else {
                b6.b_2 builder = new b6.b_2(i());
                builder.a.n = false;
                AlertController.b_2 params = builder.a;
                params.d = x().getDrawable(R.drawable.ic_warning_20);
                params.e = "Location Permission";
                params.g = "Allow location permission";
                params.h = "Ok";
                params.i = new AutomaticDepositPermissionListener(this);
                builder.a().show();
            }
        }
    }


    /**
     * Reads a location and then continues the deposit flow. With both providers off it only asks
     * for settings, and onActivityResult calls it again after a successful resolution. Otherwise
     * it registers for updates (60 s, 10 m), takes the network last-known fix, falls back to GPS
     * only if that fix was null, stores "lat,long" in sp_location, stops on a mocked fix, geocodes
     * and calls fetchDepositDetails. Any exception is logged and ends the flow there.
     */
    public void fetchLocation() {
        try {
            locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gpsEnabled && !networkEnabled) {
                requestLocationSettings();
            } else {

                if (networkEnabled) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                60000L,
                                10.0F, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();

                                // Plain double concatenation; for example 12.5 and 77.25 become
                                // "12.5,77.25".
                                String location = latitude + "," + longitude;

                                s1.PrefsStore pref = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) pref.edit();
                                editor.putString("sp_location", location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled && lastLocation == null) {
                    try {
                        // GPS is tried only when the network provider gave no fix, so a network
                        // fix always wins.
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000L, 10.0F, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();

                                String location = latitude + "," + longitude;

                                s1.PrefsStore pref = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) pref.edit();
                                editor.putString("sp_location", location);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                }

                // A null fix skips the mock check; geocoding below then uses whatever latitude and
                // longitude already hold, 0.0 on a first run.
                if (lastLocation != null) {

                    // Alert the user that application will not work
                    if (lastLocation.isFromMockProvider()) {

                        // The dialog's only listener is AutomaticDepositExitListener, and the
                        // return below skips geocoding and fetchDepositDetails.
                        b6.b_2 builder = new b6.b_2(i());
                        builder.a.n = false;
                        AlertController.b_2 params = builder.a;
                        params.d = x().getDrawable(R.drawable.ic_warning_20);
                        params.e = "App Exit";
                        params.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                        params.h = "Ok";
                        params.i = new AutomaticDepositExitListener(this);
                        builder.a().show();


                        return;
                    }
                }

                Geocoder geocoder;
                List<Address> addresses = null;
                // Locale.US makes the returned address names English.
                geocoder = new Geocoder(i(), Locale.US);
                // A geocoder that can't answer leaves the address unknown.
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only the first result is read; countryName stays unchanged when the list is null
                // or empty.
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);

                    String locality = address.getLocality();

                    String state = address.getAdminArea();
                    countryName = address.getCountryName();
                    String postalCode = address.getPostalCode();

                    if ("India".equalsIgnoreCase(countryName)) {

                    } else {

                    }


                }

                // Reached whenever a provider is enabled and the fix is not mocked, even when no
                // location or address was found.
                fetchDepositDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Requests the deposit details for the stored employee id. The payload {"dp_id": id} is
     * encrypted and sent with the formatted bearer token. When no id is stored, JSONObject.put
     * with a null value removes the key, so {} is encrypted instead.
     */
    public void fetchDepositDetails() {

        try {
            progressDialog.dialog.show();

            AesCipher cipher = new AesCipher();

            s1.PrefsStore pref = AppUtils.getPreferences(i());

            String empId = pref.getString("sp_emp_id", null);

            String bearerToken = pref.getString("sp_bearer_token", null);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", empId);

            retrofit2.Call<String> depositDetails = apiService.getDepositDetails(cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.formatBearerToken(bearerToken));

            depositDetails.enqueue(new wb.d_2<String>() {
                @Override
                public void b(final wb.b_2<String> call, final n_2<String> response) {
                    progressDialog.dismissLoading();
                    try {
                        // The body is decrypted with the same cipher that encrypted the request
                        // and then parsed; a differing "macid" posts MacIdMismatchEvent but does
                        // not stop the code check below.
                        if (response.a() && response.b != null) {

                            JSONObject jObject = new JSONObject(
                                    cipher.decrypt(response.b).trim());


                            if (!jObject.optString("macid").equalsIgnoreCase(
                                    AppUtils.getMacId(i()))) {

                                EventBus.getDefault().post(new MacIdMismatchEvent());
                            }


                            // Here the status is an integer under lowercase "code": 200 and 203
                            // pass silently, any other value toasts the reply's "message", and a
                            // missing "code" throws and is only logged.
                            if (jObject.getInt("code") == 200 ||
                                    jObject.getInt("code") == 203) {

                                // nothing to do on success

                            } else {

                                Toast.makeText(i()
                                        , jObject.optString("message")
                                        , Toast.LENGTH_SHORT)
                                        .show();


                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This method receives only a Throwable; it hides the dialog and shows AppUtils'
                // network error.
                @Override
                public void a(wb.b_2<String> call, Throwable throwable) {
                    progressDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }
            });

        } catch (Exception e) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * Fetches the balance for the given id, encrypted the same way as in fetchDepositDetails, and
     * hands the decrypted reply to handleBalanceResponse. A decrypt or parse failure is logged,
     * leaving the text that displayBalance set.
     */
    public final void loadWalletBalance(final String result) {
        try {

            progressDialog.dialog.show();

            final AesCipher cipher =  new AesCipher();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", result);

            s1.PrefsStore pref = AppUtils.getPreferences(i());

            final String bearerToken = pref.getString("sp_bearer_token", null);

            retrofit2.Call<String> callStrings = apiService.walletBalance(
                    cipher.encrypt(jsonObject.toString()).trim(), AppUtils.formatBearerToken(bearerToken));

           callStrings.enqueue(new wb.d_2<String>() {
                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {

                    progressDialog.dismissLoading();

                    // Nothing is shown when response.a() is false or response.b is null, so the
                    // text keeps "Available Balance is 0.0".
                    if (response.a()) {
                        if(response.b !=null){

                            String res = response.b;


                            try {

                                handleBalanceResponse(AutomaticDepositFragment.this,
                                        cipher.decrypt(res).trim());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }

                @Override
                public void a(wb.b_2<String> call, Throwable throwable) {
                    progressDialog.dismissLoading();
                    AppUtils.showNetworkError(i());
                }


            });

        } catch (Exception e) {
            // Errors while building or encrypting the request only hide the dialog.
            progressDialog.dismissLoading();
        }
    }

    /**
     * Each call builds a new HTTP client and replaces apiService. The interceptor is set to log
     * nothing.
     */
    public final void initApiClient() {
        //  Configure HTTP Client
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        final OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(
                loggingInterceptor,
                HttpLoggingInterceptor.Level.NONE,
                loggingInterceptor
        );

        OkHttpClient eventsClient = clientBuilder.build();


        //  Configure API Client
        final Gson config = new GsonBuilder().setLenient().create();

        final Retrofit.Builder builder = ApiClientFactory.retrofitBuilder("https://admin.payments.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory adapterFactory = ApiClientFactory.gsonConverterFactory(builder.converterFactories(), converterFactory, config);
        // Because apiService is replaced here, a call that was already enqueued keeps running on
        // the earlier client.
        apiService = ApiClientFactory.createService(builder.converterFactories(), adapterFactory, builder, eventsClient,
                ApiService.class);
    }

    /**
     * The text is reset to 0.0 first, so an empty id or a failed lookup leaves that value showing;
     * only a non-empty id starts loadWalletBalance.
     */
    public final void displayBalance(String result) {
        walletText.setText("Available Balance is 0.0");
        if (AppUtils.isNotEmpty(result)) {
            try {
                loadWalletBalance(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // 10001 matches the settings resolution started in requestLocationSettings. Only
        // responseCode -1, Activity.RESULT_OK, retries, after a 3 s delay; a cancelled resolution
        // leaves the location unread.
        if (requestCode == 10001) {
            if (responseCode == -1) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchLocation();
                    }
                }, 3000L);
            }
        }
    }

    /**
     * Saves a non-empty balance under sp_wallet and shows it, so "1250.50" becomes "Available
     * Balance is 1250.50"; an empty value only shows a toast.
     */
    public final void storeWalletBalance(String result) {

        if (AppUtils.isNotEmpty(result)) {
            s1.PrefsStore pref = AppUtils.getPreferences(i());
            s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) pref.edit();
            editor.putString("sp_wallet", result);
            editor.apply();
            editor.commit();

            walletText.setText("Available Balance is " + result);
        } else {
            Toast.makeText(i(), "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up the amount and wallet views in the given view, builds apiService, then starts the
     * balance load for the stored employee id. walletText must be assigned before displayBalance,
     * which writes to it at once.
     */
    public final void bindViews(View view) {


        s1.PrefsStore pref = AppUtils.getPreferences(i());
        String empId = pref.getString("sp_emp_id", null);
        String empName = pref.getString("sp_emp_name", null);


        amountEdit = view.findViewById(R.id.edit_amount_edt_deposit);
        walletText = view.findViewById(R.id.wallet_text_v_deposit);
        CoordinatorLayout coordinatorLayout = view.findViewById(R.id.co_ordinator_lau);
        EditText notText = view.findViewById(R.id.edit_note_tv);

        initApiClient();
        displayBalance(empId);
        initApiClient();
        displayBalance(empId);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void back(View v) {
        i().finish();
    }

    public void cancel(View v) {
        i().finish();
    }

    /**
     * v must contain the same view ids as the deposit layout; otherwise findViewById yields null
     * and displayBalance fails on walletText.
     */
    public void update(View v) {
        bindViews(v);
    }

}
