/*
 * Collects a user's billing details, checks the device location, and starts a UPI payment through
 * the EasyUpiPayment library for the amount passed in the launching intent. onCreate builds the
 * Retrofit service, asks the server for saved address details, and wires the deposit button. While
 * a stored flag is unset, a tap saves the profile; after that, a tap goes through
 * validateAndLocate, which checks the fields and the fine location permission before calling
 * fetchLocation. fetchLocation reads a last known fix, reverse geocodes it and calls
 * initiatePayment, which posts the encrypted order and, on a good reply, opens the UPI app with
 * the returned transaction id. The library's completion and cancel callbacks then report the
 * outcome to the server.
 */
package com.pritador.project.os;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import s.AlertController;

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.OpenAppSettingsListener;
import app.handlers.OurUpiCallback;
import app.handlers.OurUpiCallback2;
import app.handlers.OurUpiErrorHandler;
import app.handlers.OurUpiRetryDialogListener;
import app.handlers.OurUpiStatusHandler;
import app.handlers.RequestLocationPermissionListener;

import okhttp3.OkHttpClient;

import com.google.gson.GsonBuilder;

import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.core.content.ContextCompat;

import app.network.ApiClientFactory;

import org.json.JSONObject;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import wb.ApiCall;
import wb.ApiCallback;
import retrofit2.Retrofit;
import wb.ApiResponse;

import retrofit2.converter.gson.GsonConverterFactory;


import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The activity implements PaymentStatusListener so the payment library can call
 * onTransactionCompleted and onTransactionCancelled. It implements LocationListener so
 * fetchLocation can register it for updates, although its location callbacks do nothing.
 */
public class OurUpiActivity extends BaseActivity implements PaymentStatusListener, LocationListener {

    /**
     * Request code that onRequestPermissionsResult matches. validateAndLocate passes the same
     * value as the literal 1221 when it requests the location permission.
     */
    private static final int REQUEST_APP_SETTINGS = 1221;
    /**
     * Set only by fetchLocation. onDestroy unregisters this activity from it only when it has been
     * set.
     */
    public LocationManager locationManager;
    public LinearLayout depositLayout;
    /**
     * Stays 0.0 until fetchLocation reads a last known fix. initiatePayment treats 0.0 in either
     * coordinate as missing and reloads both from the sp_location preference.
     */
    public double latitude;
    public double longitude;
    /**
     * Holds the network fix when there is one. The GPS provider is only queried while this is
     * still null.
     */
    public Location lastLocation;
    /**
     * Taken from the first geocoder result. These stay null when geocoding fails or finds nothing,
     * and are then sent as null in the order.
     */
    public String locality;
    public String adminArea;
    public String countryName;
    public String postalCode;
    /**
     * Both flags are refreshed on every fetchLocation call, so a provider the user turns on later
     * is picked up on the next attempt.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationRequest locationRequest;
    /**
     * Built once in onCreate. The profile, address, order, status and cancel requests all go
     * through it.
     */
    public ApiService paymentApi;
    /**
     * These eight fields are filled and possibly disabled by populateUserDetails. The deposit
     * click and validateAndLocate refuse to go on while any of them is empty.
     */
    public TextInputEditText firstNameField;
    public TextInputEditText lastNameField;
    public TextInputEditText emailField;
    public TextInputEditText mobileField;
    public TextInputEditText cityField;
    public TextInputEditText stateField;
    public TextInputEditText postcodeField;
    public TextInputEditText addressField;
    /**
     * Shown before each request and dismissed in the request callbacks or in the catch blocks when
     * building a request throws.
     */
    public LoadingDialog loadingDialog;
    /**
     * Text from the AMOUNT extra. It is sent unchanged in the order, and with ".00" appended for
     * the UPI app, so "500" reaches the app as "500.00".
     */
    public String amount;
    /**
     * Read from sp_emp_id in onCreate and sent as dp_id in every request except the cancel report.
     */
    public String employeeId;
    /**
     * Set from the decrypted order reply in initiatePayment and passed to the UPI app as id,
     * reference id and description.
     */
    public String transactionId;
    /**
     * Request code for the location settings resolution started by requestLocationSettings;
     * onActivityResult matches it.
     */
    private static final int GPS_REQUEST = 10001;

    /**
     * The three strings start empty rather than null. onCreate later overwrites amount and
     * employeeId, and either can become null if the extra or the preference is missing.
     */
    public OurUpiActivity() {
        this.amount = "";
        this.employeeId = "";
        this.transactionId = "";
    }

    /**
     * Static helper that takes the activity and the raw JSON reply text. It copies seven values
     * from the reply into the form, then fills each empty field from the stored profile and locks
     * it. Any parsing failure or missing key throws into the catch, which only logs it.
     */
    public static void populateUserDetails(OurUpiActivity activity, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // a mismatched mac id is reported on the event bus
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(activity))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            // getString throws on an absent key, so the first missing value skips every later
            // field and the whole stored-profile fallback below.
            activity.firstNameField.setText(jsonObject.getString("firstname"));
            activity.lastNameField.setText(jsonObject.getString("lastname"));
            activity.addressField.setText(jsonObject.getString("address"));
            activity.stateField.setText(jsonObject.getString("state"));
            activity.cityField.setText(jsonObject.getString("city"));
            activity.postcodeField.setText(jsonObject.getString("pincode"));
            activity.mobileField.setText(jsonObject.getString("mobile"));
            SharedPreferences prefs = AppUtils.getPrefs(activity);
            // empty fields fall back to the stored profile; filled fields are locked
            if (!AppUtils.isNotEmpty(activity.firstNameField.getText().toString())) {
                String firstName = prefs.getString("sp_emp_name", null);
                if (firstName != null) {
                    activity.firstNameField.setText(firstName);
                    // A field is locked only when it already had text or a stored value was found.
                    // An empty field with no stored value stays editable.
                    activity.firstNameField.setEnabled(false);
                }
            } else {
                activity.firstNameField.setEnabled(false);
            }
            if (!AppUtils.isNotEmpty(activity.lastNameField.getText().toString())) {
                String lastName = prefs.getString("sp_emp_last_name", null);
                if (lastName != null) {
                    activity.lastNameField.setText(lastName);
                    activity.lastNameField.setEnabled(false);
                }
            } else {
                activity.lastNameField.setEnabled(false);
            }
            String address = activity.addressField.getText().toString();
            if (!AppUtils.isNotEmpty(address)) {
                address = prefs.getString("sp_address", null);
                if (address != null) {
                    activity.addressField.setText(address);
                    activity.addressField.setEnabled(false);
                }
            } else {
                activity.addressField.setEnabled(false);
            }
            if (!AppUtils.isNotEmpty(activity.cityField.getText().toString())) {
                String city = prefs.getString("sp_city", null);
                if (city != null) {
                    activity.cityField.setText(city);
                    activity.cityField.setEnabled(false);
                }
            } else {
                activity.cityField.setEnabled(false);
            }
            if (!AppUtils.isNotEmpty(activity.stateField.getText().toString())) {
                String state = prefs.getString("sp_emp_state", null);
                if (state != null) {
                    activity.stateField.setText(state);
                    activity.stateField.setEnabled(false);
                }
            } else {
                activity.stateField.setEnabled(false);
            }
            if (!AppUtils.isNotEmpty(activity.mobileField.getText().toString())) {
                String mobile = prefs.getString("sp_emp_contact", null);
                if (mobile != null) {
                    activity.mobileField.setText(mobile);
                    activity.mobileField.setEnabled(false);
                }
            } else {
                activity.mobileField.setEnabled(false);
            }
            if (!AppUtils.isNotEmpty(activity.postcodeField.getText().toString())) {
                String postCode = prefs.getString("sp_postcode", null);
                if (postCode != null) {
                    activity.postcodeField.setText(postCode);
                    activity.postcodeField.setEnabled(false);
                }
            } else {
                activity.postcodeField.setEnabled(false);
            }
            // The reply carries no email, so this field gets its text only from what was already
            // there or from sp_email_google.
            if (!AppUtils.isNotEmpty(activity.emailField.getText().toString())) {
                String email = prefs.getString("sp_email_google", null);
                if (email == null) {
                    // Returning here only skips the lock, because email is the last field handled;
                    // the field stays editable and empty.
                    return;
                }
                activity.emailField.setText(email);
            }
            activity.emailField.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When neither provider is enabled, it asks for a settings change and returns without paying.
     * Otherwise it takes the network fix first and the GPS fix only if that is missing. A mock fix
     * stops the flow. A real fix is reverse geocoded and initiatePayment is called. Payment still
     * starts when no fix was found.
     */
    public void fetchLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsEnabled && !networkEnabled) {
                requestLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        // This registers for updates every 60000 ms or 10 metres.
                        // onLocationChanged is empty, so the coordinates used come only from
                        // getLastKnownLocation just below.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                60000, 10,
                                this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                // The fix is cached as "lat,lng" text, so 12.9 and 77.6 become
                                // "12.9,77.6". initiatePayment splits this back when its own
                                // coordinates are 0.0.
                                String latLng = String.valueOf(latitude) + "," + String.valueOf(longitude);
                                SharedPreferences.Editor prefsEditor = AppUtils.getPrefs(OurUpiActivity.this).edit();
                                prefsEditor.putString("sp_location", latLng);
                                prefsEditor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                if (gpsEnabled) {
                    // GPS is consulted only when the network provider gave no fix, so a network
                    // fix always takes priority.
                    if (lastLocation == null) {
                        try {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                            if (locationManager != null) {
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (lastLocation != null) {
                                    latitude = lastLocation.getLatitude();
                                    longitude = lastLocation.getLongitude();
                                    String latLng = String.valueOf(latitude) + "," + String.valueOf(longitude);
                                    SharedPreferences.Editor prefsEditor = AppUtils.getPrefs(OurUpiActivity.this).edit();
                                    prefsEditor.putString("sp_location", latLng);
                                    prefsEditor.apply();
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A fix from a mock provider shows a dialog and returns, so neither geocoding nor
                // payment happens.
                if (lastLocation != null && lastLocation.isFromMockProvider()) {
                    b6.b_2 builder = new b6.b_2(this);
                    builder.a.n = false;
                    Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 params = builder.a;
                    params.d = icon;
                    params.e = "App Exit";
                    params.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                    params.h = "Ok";
                    params.i = new OurUpiRetryDialogListener(this);
                    builder.a().show();
                    return;
                }
                // Locale.US makes the geocoder return English names, which the comparison with
                // "India" below relies on.
                Geocoder geocoder = new Geocoder(this, Locale.US);
                List<Address> userAddress = null;
                try {
                    // With no fix, latitude and longitude still hold 0.0 or earlier values and are
                    // geocoded as they are. An IOException is logged and treated the same as an
                    // empty result.
                    userAddress = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (userAddress != null && userAddress.size() > 0) {
                    Address address = userAddress.get(0);
                    locality = address.getLocality();
                    adminArea = address.getAdminArea();
                    countryName = address.getCountryName();
                    postalCode = address.getPostalCode();
                    // For any country other than India, locality and admin area are overwritten
                    // with a fixed string. countryName and postalCode are still sent as returned.
                    if (!"India".equalsIgnoreCase(countryName)) {
                        locality = "XyzAbc";
                        adminArea = "XyzAbc";
                    }
                }
                // Reached whether or not a fix or an address was found.
                initiatePayment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores cached coordinates if needed and builds the order JSON from the form and the
     * geocoded values. It encrypts the order and posts it with a time-based token and the bearer
     * header. On a successful, non-null reply it decrypts the body, reads transaction_id, picks
     * the UPI app and starts the payment.
     */
    public final void initiatePayment() {
        try {
            loadingDialog.dialog.show();

            // If either coordinate is exactly 0.0, both are replaced from the cache. With nothing
            // cached, "" splits into one element, so the check below fails and the coordinates
            // stay as they are.
            if (latitude == 0.0 || longitude == 0.0) {
                String location = AppUtils.getPrefs(OurUpiActivity.this).
                                        getString("sp_location", "");
                String[] arr = location.split(",");
                if (arr.length>=2){
                    String lat = arr[0].trim();
                    String lng = arr[1].trim();
                    // parseDouble throws on non-numeric text. The outer catch then only dismisses
                    // the dialog, so no order is sent and no message is shown.
                    latitude = Double.parseDouble(lat);
                    longitude = Double.parseDouble(lng);
                }
            }
            Log.d(tag, "user_id: " + employeeId);
            String firstName = firstNameField.getText().toString();
            String lastName = lastNameField.getText().toString();
            String email = emailField.getText().toString();
            String mobile = mobileField.getText().toString();
            String city = cityField.getText().toString();
            String postCode = postcodeField.getText().toString();
            String address = addressField.getText().toString();
            String state = stateField.getText().toString();
            // The time comes before the date, so 14:05:09 gives "140509" followed by the
            // four-digit year, month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("HHmmssyyyyMMdd", Locale.US);
            String currentDateTime = sdf.format(new Date());
            // The token is "PToken_" plus that stamp, passed through AppUtils.encodeToken before
            // it is sent.
            String token = "PToken_" + currentDateTime;
            AesCipher aesCipher = new AesCipher();
            // This is null when no token was ever stored, and it is passed to bearerHeader as it
            // is.
            String bearerToken = AppUtils.getPrefs(OurUpiActivity.this)
                    .getString("sp_bearer_token", null);
            JSONObject obj = new JSONObject();
            obj.put("dp_id", employeeId);
            obj.put("amount", amount);
            obj.put("address", address);
            obj.put("city", city);
            obj.put("postcode", postCode);
            obj.put("firstname", firstName);
            obj.put("lastname", lastName);
            obj.put("email", email);
            obj.put("mobile", mobile);
            obj.put("state", state);
            obj.put("lat",latitude);
            obj.put("lng",longitude);
            obj.put("geocity",locality);
            obj.put("geostate",adminArea);
            obj.put("geocountry",countryName);
            obj.put("geopincode",postalCode);
            // The whole order is encrypted as one string. The same AesCipher instance later
            // decrypts the reply inside the callback.
            String input = obj.toString();
            paymentApi.ourUpiApp(AppUtils.encodeToken(token),
                            aesCipher.encrypt(input).trim(),
                            AppUtils.bearerHeader(bearerToken))
                    .enqueue(new ApiCallback<String>() {
                        @Override
                        public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
                            // Dismissed first so the dialog closes on every reply. An unsuccessful
                            // response or a null body then ends with no message.
                            loadingDialog.dismissLoading();
                            if (response.isSuccessful()) {
                                if (response.body!=null){
                                    try {
                                        Intent intent = getIntent();
                                        String upi = intent.getStringExtra("UPI_NAME");
                                        // These values come from the launching intent. A missing
                                        // UPI_ID makes trim throw inside this try, which only logs
                                        // it, so the UPI app never opens.
                                        String vpa = intent.getStringExtra("UPI_ID").trim();
                                        String merchantCode = intent.getStringExtra("MERCHANT_CODE");
                                        String name = intent.getStringExtra("NAME");
                                        String description = intent.getStringExtra("NOTE");
                                        // The reply must decrypt to JSON containing
                                        // transaction_id; otherwise getString throws and the
                                        // payment is not started.
                                        String decryptedString = aesCipher.decrypt(response.body).trim();
                                        JSONObject jsonObject = new JSONObject(decryptedString);
                                        String macId = jsonObject.optString("macid");
                                        // a mismatched mac id is reported on the event bus
                                        if (!macId.equalsIgnoreCase(AppUtils.getMacId(OurUpiActivity.this))) {
                                            EventBus.getDefault().post(new MacIdMismatchEvent());
                                        }
                                        transactionId = jsonObject.getString("transaction_id");
                                        // ALL is kept when the name matches none of the five
                                        // below. A null name also gives ALL, because
                                        // equalsIgnoreCase(null) returns false.
                                        PaymentApp app = PaymentApp.ALL;
                                        if ("PhonePe".equalsIgnoreCase(upi)) {
                                            app = PaymentApp.PHONE_PE;
                                        } else if ("Paytm".equalsIgnoreCase(upi)) {
                                            app = PaymentApp.PAYTM;
                                        } else if ("GooglePay".equalsIgnoreCase(upi)) {
                                            app = PaymentApp.GOOGLE_PAY;
                                        } else if ("AmazonPay".equalsIgnoreCase(upi)) {
                                            app = PaymentApp.AMAZON_PAY;
                                        } else if ("Bhim".equalsIgnoreCase(upi)) {
                                            app = PaymentApp.BHIM_UPI;
                                        }
                                        EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(OurUpiActivity.this);
                                        builder.with(app);
                                        builder.setPayeeVpa(vpa);
                                        builder.setPayeeName(name);
                                        builder.setTransactionId(transactionId);
                                        // The same server id is set as both transaction id and
                                        // reference id, so onTransactionCompleted reads it back as
                                        // orderId through getTransactionRefId.
                                        builder.setTransactionRefId(transactionId);
                                        builder.setPayeeMerchantCode(merchantCode);
                                        builder.setDescription(transactionId);
                                        builder.setAmount(amount + ".00");
                                        EasyUpiPayment easyUpiPayment = builder.build();
                                        // Registering this activity is what routes the result to
                                        // onTransactionCompleted or onTransactionCancelled.
                                        easyUpiPayment.setPaymentStatusListener(OurUpiActivity.this);
                                        easyUpiPayment.startPayment();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiCall<String> call, Throwable t) {
                            loadingDialog.dismissLoading();
                            // On a transport failure, the dialog closes and the shared network
                            // error from AppUtils is shown.
                            AppUtils.showNetworkError(OurUpiActivity.this);
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the order only closes the dialog, with no
            // message to the user.
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onTransactionCompleted(TransactionDetails response) {
        String orderId = response.getTransactionRefId();
        String status = response.getTransactionStatus().name();
        String responseCode = response.getResponseCode();
        String transactionId = response.getTransactionId();
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            String sp_tkn = AppUtils.getPrefs(OurUpiActivity.this)
                    .getString("sp_bearer_token", null);
            JSONObject obj = new JSONObject();
            obj.put("transactionStatus", status);
            obj.put("amount", amount);
            obj.put("orderId", orderId);
            obj.put("transactionId", transactionId);
            // The currency is fixed to INR, matching the rupee amount built in initiatePayment.
            obj.put("currency", "INR");
            obj.put("responseCode", responseCode);
            obj.put("dp_id", employeeId);
            String input = obj.toString();
            paymentApi.ourUpiCallback(aesCipher.encrypt(input).trim(),
                            AppUtils.bearerHeader(sp_tkn))
                    .enqueue(new OurUpiStatusHandler(this, aesCipher, status));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onTransactionCancelled() {
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject obj = new JSONObject();
            obj.put("msg", "Ok");
            String input = obj.toString();
            paymentApi.ourUpiCancelCallback(aesCipher.encrypt(input).trim())
                    .enqueue(new OurUpiErrorHandler(this));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and the views and loadingDialog are assigned before any request is
        // sent below, because the click handler, the request code and populateUserDetails all use
        // them.
        setContentView(R.layout.activity_paymero_user_details);
        Intent intent = getIntent();
        String amount = intent.getStringExtra("AMOUNT");
        // This is null when the launching intent has no AMOUNT extra.
        this.amount = amount;
        getSupportActionBar().setTitle("Deposit");
        // The title is read back after setTitle so the black span can cover its whole length
        // before it is set again.
        SpannableString spannableString = new SpannableString(getSupportActionBar().getTitle());
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannableString);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp_new);
        firstNameField = findViewById(R.id.firstname);
        lastNameField = findViewById(R.id.lastname);
        cityField = findViewById(R.id.city);
        stateField = findViewById(R.id.state);
        addressField = findViewById(R.id.address);
        postcodeField = findViewById(R.id.postcode);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);
        depositLayout = findViewById(R.id.deposit_money);
        loadingDialog = new LoadingDialog(this);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logging level NONE, so the interceptor records nothing about the requests.
        OkHttpClient.Builder okHttpClientBuilder = ApiClientFactory.loggingClientBuilder(logging, HttpLoggingInterceptor.Level.NONE, logging);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // Lenient parsing lets Gson accept loosely formed JSON in responses.
        Gson clientConfig = new GsonBuilder().setLenient().create();
        String baseUrl = "https://admin.payportal.example/";
        Retrofit.Builder apiClientBuilder = ApiClientFactory.retrofitBuilder(baseUrl);
        // The scalars converter lets the service exchange plain String bodies, which carry the
        // encrypted text. It goes to ApiClientFactory together with the Gson converter.
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory callAdapter = ApiClientFactory.gsonConverterFactory(apiClientBuilder.converterFactories(), converterFactory, clientConfig);
        paymentApi = ApiClientFactory.createService(apiClientBuilder.converterFactories(), callAdapter, apiClientBuilder, okHttpClient, ApiService.class);
        String employeeId = AppUtils.getPrefs(OurUpiActivity.this)
                .getString("sp_emp_id", null);
        this.employeeId = employeeId;
        // Needs all eight fields to be non-empty. While sp_save_deposit is unset, the tap sets the
        // flag and sends a profile update handled by OurUpiCallback. Once the flag is set, each
        // tap goes to validateAndLocate instead.
        depositLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstNameField = OurUpiActivity.this.firstNameField.getText().toString();
                String lastNameField = OurUpiActivity.this.lastNameField.getText().toString();
                String emailField = OurUpiActivity.this.emailField.getText().toString();
                String mobileField = OurUpiActivity.this.mobileField.getText().toString();
                String cityField = OurUpiActivity.this.cityField.getText().toString();
                String postcodeField = OurUpiActivity.this.postcodeField.getText().toString();
                String stateField = OurUpiActivity.this.stateField.getText().toString();
                String addressField = OurUpiActivity.this.addressField.getText().toString();
                if (firstNameField.equals("") || lastNameField.equals("") || emailField.equals("") || mobileField.equals("") || cityField.equals("") || postcodeField.equals("") || addressField.equals("") || stateField.equals("")) {
                    Toast.makeText(OurUpiActivity.this, "Please input all data correctly!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!AppUtils.getPrefs(OurUpiActivity.this)
                            .getBoolean("sp_save_deposit", false)) {
                        SharedPreferences.Editor prefsEditor = AppUtils.getPrefs(OurUpiActivity.this).edit();
                        // The flag is stored before the request is sent, so it stays set even if
                        // the update fails, and later taps skip the profile update.
                        prefsEditor.putBoolean("sp_save_deposit", true);
                        prefsEditor.apply();
                        try {
                            loadingDialog.dialog.show();
                            String firstName = OurUpiActivity.this.firstNameField.getText().toString();
                            String lastName = OurUpiActivity.this.lastNameField.getText().toString();
                            String email = OurUpiActivity.this.emailField.getText().toString();
                            String mobile = OurUpiActivity.this.mobileField.getText().toString();
                            String city = OurUpiActivity.this.cityField.getText().toString();
                            String postCode = OurUpiActivity.this.postcodeField.getText().toString();
                            String state = OurUpiActivity.this.stateField.getText().toString();
                            String address = OurUpiActivity.this.addressField.getText().toString();
                            AesCipher aesCipher = new AesCipher();
                            String bearerToken = AppUtils.getPrefs(OurUpiActivity.this)
                                    .getString("sp_bearer_token", null);
                            JSONObject obj = new JSONObject();
                            obj.put("dp_id", OurUpiActivity.this.employeeId);
                            // The profile update uses the keys name, last_name and pincode, while
                            // the order in initiatePayment uses firstname, lastname and postcode.
                            obj.put("name", firstName);
                            obj.put("last_name", lastName);
                            obj.put("pincode", postCode);
                            obj.put("email", email);
                            obj.put("address", address);
                            obj.put("city", city);
                            obj.put("state", state);
                            obj.put("mobile", mobile);
                            obj.put("update", "1");
                            String input = obj.toString();
                            paymentApi.updateProfile(aesCipher.encrypt(input).trim(), AppUtils.bearerHeader(bearerToken))
                                    .enqueue(new OurUpiCallback(OurUpiActivity.this,aesCipher));
                        } catch (Exception e) {
                            loadingDialog.dismissLoading();
                        }
                    } else {
                        validateAndLocate();
                    }
                }
            }
        });
        // At startup it asks for the user's saved address details with only dp_id. OurUpiCallback2
        // gets the reply together with the same cipher.
        try {
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            String sp_tkn = AppUtils.getPrefs(OurUpiActivity.this)
                    .getString("sp_bearer_token", null);
            JSONObject obj = new JSONObject();
            obj.put("dp_id", employeeId);
            String input = obj.toString();
            paymentApi.userAddressDetails(aesCipher.encrypt(input).trim(),
                            AppUtils.bearerHeader(sp_tkn))
                    .enqueue(new OurUpiCallback2(this,aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only REQUEST_APP_SETTINGS is handled, and the current permission is checked directly
        // instead of grantResults. If granted, the flow continues into fetchLocation. Otherwise a
        // dialog is shown whose listener depends on whether a rationale should be shown.
        if (requestCode == REQUEST_APP_SETTINGS) {
            String permission;
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                if (shouldShowRequestPermissionRationale(
                        permission)) {
                    b6.b_2 builder = new b6.b_2(this);
                    builder.a.n = false;
                    Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 params = builder.a;
                    params.d = icon;
                    params.e = "Location Permission";
                    params.g = "Allow location permission";
                    params.h = "Ok";
                    params.i = new RequestLocationPermissionListener(this);
                    builder.a().show();
                } else {
                    b6.b_2 builder = new b6.b_2(this);
                    builder.a.n = false;
                    Drawable icon = getResources().getDrawable(R.drawable.ic_warning_20);
                    AlertController.b_2 params = builder.a;
                    params.d = icon;
                    params.e = "Location Permission";
                    params.g = "Allow location permission";
                    params.h = "Ok";
                    params.i = new OpenAppSettingsListener(OurUpiActivity.this);
                    builder.a().show();
                }
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs first, so pressing up always closes this screen whatever the superclass
        // returns.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Repeats the empty-field check, then checks the email against the platform pattern. The
     * mobile number must be ten digits starting with 6 to 9, so "9876543210" passes and
     * "5876543210" fails. The postcode only needs a length of 6. Then it checks the fine location
     * permission before fetchLocation.
     */
    public final void validateAndLocate() {
        String firstNameField = OurUpiActivity.this.firstNameField.getText().toString();
        String lastNameField = OurUpiActivity.this.lastNameField.getText().toString();
        String emailField = OurUpiActivity.this.emailField.getText().toString();
        String mobileField = OurUpiActivity.this.mobileField.getText().toString();
        String cityField = OurUpiActivity.this.cityField.getText().toString();
        String postcodeField = OurUpiActivity.this.postcodeField.getText().toString();
        String stateField = OurUpiActivity.this.stateField.getText().toString();
        String addressField = OurUpiActivity.this.addressField.getText().toString();
        if (firstNameField.equals("") || lastNameField.equals("") || emailField.equals("") || mobileField.equals("") || cityField.equals("") || postcodeField.equals("") || addressField.equals("") || stateField.equals("")) {
            Toast.makeText(OurUpiActivity.this, "Please input all data correctly!", Toast.LENGTH_SHORT).show();
        } else {
            if (!emailField.matches(Patterns.EMAIL_ADDRESS.pattern())) {
                Toast.makeText(OurUpiActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
            } else if (!mobileField.matches("[6-9][0-9]{9}")) {
                Toast.makeText(OurUpiActivity.this, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
            } else if (postcodeField.length() == 6) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation();
                } else {
                    // The result comes back in onRequestPermissionsResult, where 1221 matches
                    // REQUEST_APP_SETTINGS.
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1221);
                }
            } else {
                Toast.makeText(OurUpiActivity.this, "Please enter valid postcode", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a high-accuracy request and asks the Play services settings client whether the device
     * settings meet it. When they do not but the user can change them, it opens the system
     * resolution dialog under GPS_REQUEST. onActivityResult then retries fetchLocation.
     */
    private void requestLocationSettings() {
        locationRequest = LocationRequest.create();
        // high accuracy priority
        locationRequest.setPriority(100);
        // The interval is 5000 ms and the fastest interval is 2000 ms. They describe the request
        // for the settings check only; no updates are requested with it here.
        locationRequest.setInterval(5 * 1000);
        locationRequest.setFastestInterval(2 * 1000);
        ArrayList<LocationRequest> locationRequests = new ArrayList<>();
        if (locationRequest != null) {
            locationRequests.add(locationRequest);
        }
        SettingsClient settingsClient = LocationServices.getSettingsClient(getApplicationContext());
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build();
        Task<LocationSettingsResponse> result = settingsClient.checkLocationSettings(settingsRequest);
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // If the settings are already satisfied, nothing further happens here; the
                    // flow continues only through the resolution path below.
                    LocationSettingsResponse locationSettingsResponse =
                            task.getResult(ApiException.class);
                } catch (ApiException e) {
                    // 6: the settings can be fixed by asking the user
                    if (e.getStatusCode() != 6)
                        return;
                    try {
                        ResolvableApiException resolvableApiException =
                                (ResolvableApiException) e;
                        // The result arrives in onActivityResult under GPS_REQUEST.
                        OurUpiActivity.this.startIntentSenderForResult(
                                resolvableApiException.getResolution().getIntentSender(),
                                GPS_REQUEST, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only GPS_REQUEST with RESULT_OK continues the flow; if the user declines, nothing more
        // happens.
        switch (requestCode) {
            case GPS_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // fetchLocation runs again 3000 ms after the user accepts, on the looper of
                    // the thread that created the Handler, and re-reads whether each provider is
                    // enabled.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchLocation();
                        }
                    }, 3000);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the updates requested in fetchLocation. The null check covers screens where
        // fetchLocation never ran.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * This is empty, so the updates registered in fetchLocation never change the stored
     * coordinates.
     */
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
}
