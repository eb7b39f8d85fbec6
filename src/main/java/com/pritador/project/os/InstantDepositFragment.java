/*
 * Drives an instant-deposit screen. onCreateView builds the form, attaches a handler object to
 * each amount chip, the spinner, the guide toggle and the deposit button, and starts five server
 * requests whose handlers fill the payee, limit, profile and video fields on this fragment. A
 * deposit runs through fetchLocation, which reads a last-known position, stops on a mock location,
 * reverse-geocodes it, and then picks one of three submit methods from depositType. Each submit
 * method adds the UPI id to the semicolon-joined sp_upi_id preference and sends an AES-encrypted
 * JSON payload with a bearer header. The reply then either opens a URL in AppWebView, launches a
 * UPI app, or shows a notification dialog; the payloads read the profile, payee and location
 * fields as they stand at that moment.
 */
package com.pritador.project.os;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import f1.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.pritador.game.superbook.R;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import app.api.ApiService;
import app.games.UpiArrayAdapter;
import app.handlers.InstantDepositAddClickListener;
import app.handlers.InstantDepositAddThousandListener;
import app.handlers.InstantDepositAddTwoThousandListener;
import app.handlers.InstantDeposit5000ClickListener;
import app.handlers.InstantDeposit10000ClickListener;
import app.handlers.InstantDepositIncrementListener;
import app.handlers.InstantDepositIncrementListener2;
import app.handlers.InstantDepositAdd20kClick;
import app.handlers.InstantDepositAdd25kClick;
import app.handlers.InstantDepositSubmitClickListener;
import app.handlers.InstantDepositGuideToggleListener;
import app.handlers.InstantDepositSpinnerListener;
import app.handlers.InstantDepositCallback;
import app.handlers.InstantDepositCallback2;
import app.handlers.InstantDepositCallback3;
import app.handlers.InstantDepositCallback4;
import app.handlers.InstantDepositLinkCallback;
import app.handlers.InstantDepositPermissionListener;
import app.handlers.InstantDepositDialogListener;
import app.handlers.InstantDepositSettingsDialogListener;
import app.handlers.InstantDepositDialogListener2;
import app.handlers.LoadingDialog;
import app.handlers.AesCipher;
import app.handlers.MacIdMismatchEvent;
import app.handlers.InstantDepositResponseHandler;
import app.handlers.DismissDialogListener;
import app.network.ApiClientFactory;
import app.network.ServiceLocator;
import utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as its own LocationListener, but its four location callbacks are empty, so positions
 * reach this class only through getLastKnownLocation in fetchLocation. As PaymentStatusListener it
 * receives the UPI app's outcome after submitUpiPayment starts a payment.
 */
public class InstantDepositFragment extends Fragment implements LocationListener, PaymentStatusListener {

    /**
     * Each of the nine amount chips gets its own click-listener class in onCreateView; what a chip
     * adds to or sets in the amount field lives in that class.
     */
    public TextView upiIdView, limitView, amount300View, amount500View, amount1000View, amount2000View, amount5000View, amount10000View,
            amount15000View, amount20000View, amount25000View;
    public TextInputEditText amountInput;
    public MaterialButton depositButton;
    public TextView howToPlayView;
    public WebView webView;
    public ApiService apiService;
    public AutoCompleteTextView upiInput;
    /**
     * Profile fields sent in every deposit payload. employeeId comes from sp_emp_id. applyProfile
     * sets the others from the server reply or from preferences, and it takes email from
     * preferences only.
     */
    public String employeeId, address, city, email, firstName, lastName, mobile, postcode, upiIdString, stateName;
    /**
     * payeeVpa, merchantCode and payeeName come from applyUpiDetails and go into the UPI payment
     * builder. transactionId is replaced by each payutoken reply, and upiType picks the target app
     * in submitUpiPayment.
     */
    public String payeeVpa, merchantCode, payeeName, transactionId = "", upiType;
    public int depositType; // 3 - web payment, 6 - UPI app payment, 7 - UPI notification
    /**
     * A single dialog shared by all requests in this class; each request shows it, and its
     * callback or catch block dismisses it.
     */
    public LoadingDialog progressDialog;
    /**
     * city2 holds the profile city sent as "city", while city and state hold the geocoded locality
     * and admin area sent as geocity and geostate.
     */
    public String gameUrlType, city2, state;
    /**
     * Last-known fix found by fetchLocation. The field outlives each call, so a fix from an
     * earlier call can still be present on the next one.
     */
    public Location location;
    /**
     * These stay 0.0 when no fix was ever read, and that pair is still geocoded and sent as lat
     * and lng.
     */
    public double latitude, longitude;
    public boolean locationFlag;
    public LocationManager locationManager;
    public String country, postalCode;
    /**
     * Provider states as sampled at the start of the latest fetchLocation call.
     */
    public boolean gpsEnabled = false, networkEnabled = false;
    /**
     * These defaults of 500 and 50000 hold until applyLimits finds the server entry with id
     * 2. If no entry has that id, they stay.
     */
    public int minAmount = 500, maxAmount = 50 * 1000;
    public LinearLayout howToPlayLayout;
    /**
     * Built anew on each requestLocationSettings call.
     */
    public LocationRequest locationRequest;
    public Spinner upiTypeSpinner;
    /** The how-to-deposit video URL (InstantDepositLinkCallback fills it, the guide toggle loads it). */
    public String transactionNote;
    public static final int defaultCode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the network and GPS update registrations that fetchLocation made with this fragment
     * as listener. The null check covers a fragment where fetchLocation never ran.
     */
    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Builds the form, then starts five requests in a fixed order: deposit video link, UPI list,
     * limit options, user address and manual deposit bank. They run asynchronously, so replies can
     * arrive in any order and fill fields independently.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.instant_deposit_fragment, container, false);

        upiIdView = root.findViewById(R.id.tvUpiId);
        limitView = root.findViewById(R.id.tvMinMaxAmount);
        amountInput = root.findViewById(R.id.etAmount);
        depositButton = root.findViewById(R.id.mbDeposit);
        howToPlayView = root.findViewById(R.id.tvHowToPlay);
        webView = root.findViewById(R.id.wvVideoView);
        // JavaScript is turned on for any page later loaded into the guide WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        amount300View = root.findViewById(R.id.tvAmount300);
        amount500View = root.findViewById(R.id.tvAmount500);
        amount1000View = root.findViewById(R.id.tvAmount1000);
        amount2000View = root.findViewById(R.id.tvAmount2000);
        amount5000View = root.findViewById(R.id.tvAmount5000);
        amount10000View = root.findViewById(R.id.tvAmount10000);
        amount15000View = root.findViewById(R.id.tvAmount15000);
        amount20000View = root.findViewById(R.id.tvAmount20000);
        amount25000View = root.findViewById(R.id.tvAmount25000);
        upiInput = root.findViewById(R.id.txtUpi);
        howToPlayLayout = root.findViewById(R.id.llHowToPlay);

        upiTypeSpinner = (Spinner) root.findViewById(R.id.spinner_upi_type);
        // Tints the spinner background in the primary color; SRC_ATOP draws the color only over
        // the drawable's existing pixels.
        upiTypeSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        List<String> upiList = new ArrayList<>();
        // Position 0 is a prompt rather than a UPI type.
        upiList.add("Select UPI Type");
        upiList.add("PhonePe");
        upiList.add("GooglePay");
        upiList.add("Paytm");
        upiList.add("Amazon");
        upiList.add("Bhim");

        // The closed spinner and its dropdown rows use different item layouts.
        ArrayAdapter<String> upiAdapter = new ArrayAdapter<String>(getActivity(), R.layout.signup_state_simple_list_item_1, upiList);
        upiAdapter.setDropDownViewResource(R.layout.simple_list_item_1);
        upiTypeSpinner.setAdapter(upiAdapter);

        // Each listener is built with this fragment, so it can reach the public fields such as
        // amountInput.
        amount300View.setOnClickListener(new InstantDepositAddClickListener(this));

        amount500View.setOnClickListener(new InstantDepositIncrementListener(this));

        amount1000View.setOnClickListener(new InstantDepositAddThousandListener(this));

        amount2000View.setOnClickListener(new InstantDepositAddTwoThousandListener(this));

        amount5000View.setOnClickListener(new InstantDeposit5000ClickListener(this));

        amount10000View.setOnClickListener(new InstantDeposit10000ClickListener(this));

        amount15000View.setOnClickListener(new InstantDepositIncrementListener2(this));
        amount20000View.setOnClickListener(new InstantDepositAdd20kClick(this));
        amount25000View.setOnClickListener(new InstantDepositAdd25kClick(this));

        depositButton.setOnClickListener(new InstantDepositSubmitClickListener(this));

        howToPlayLayout.setOnClickListener(new InstantDepositGuideToggleListener(this));

        upiTypeSpinner.setOnItemSelectedListener(new InstantDepositSpinnerListener(this));

        // One Retrofit service from the shared locator; every request in this class goes through
        // it.
        apiService = ServiceLocator.getInstance().create(ApiService.class);
        progressDialog = new LoadingDialog(getActivity());
        // Null when no id is stored. JSONObject.put with a null value removes the key, so dp_id is
        // then left out of every payload.
        employeeId = AppUtils.getPrefs(getActivity()).getString("sp_emp_id", null);

        // The body is the JSON encrypted by a fresh AesCipher. The same instance goes to the
        // callback so it can decrypt the reply with matching state.
        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deposittype", "Instant");

            apiService.depositVideos(aesCipher.encrypt(jsonObject.toString()).trim()).
                    enqueue(new InstantDepositLinkCallback(this, aesCipher));
        } catch (Exception e) {
            // JSON or encryption failures end up here. No callback will run, so the dialog is
            // closed at once.
            progressDialog.dismissLoading();
        }

        // The calls without a body need no try block; each one shows the shared dialog again
        // before enqueueing.
        progressDialog.dialog.show();
        apiService.abUpiList().enqueue(new InstantDepositCallback4(this));

        progressDialog.dialog.show();
        apiService.automaticLimitOptions().enqueue(new InstantDepositCallback3(this));

        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            // The bearer token is read from preferences for each request rather than kept on the
            // fragment.
            String bearer = AppUtils.getPrefs(getActivity()).getString("sp_bearer_token", null);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", employeeId);

            apiService.userAddressDetails(aesCipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearer)).
                    enqueue(new InstantDepositCallback2(this, aesCipher));
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }

        progressDialog.dialog.show();
        apiService.getManualDepositBank().enqueue(new InstantDepositCallback(this));

        // Past UPI ids are stored as one preference joined by ';'. For example, "id1;id2" splits
        // into two suggestions for the autocomplete field.
        String upiIds = AppUtils.getPrefs(getActivity()).getString("sp_upi_id", null);
        if (AppUtils.isNotEmpty(upiIds)) {
            List<String> items = Arrays.asList(upiIds.split(";"));
            // A value made only of separators, such as ";;", splits into an empty array, and this
            // check skips the adapter in that case.
            if (!items.isEmpty()) {
                UpiArrayAdapter adapter = new UpiArrayAdapter(getActivity(), items);
                upiInput.setAdapter(adapter);
            }
        }

        return root;
    }

    /**
     * Returned as text, so every payload sends the amount as a string, and submitUpiPayment
     * appends ".00" to it.
     */
    public final String getAmount() {
        return ApiClientFactory.readText(amountInput);
    }

    /**
     * Whatever is typed in the field, not only an id picked from the suggestions.
     */
    public final String getUpiId() {
        return upiInput.getText().toString();
    }

    /**
     * Asks Play services whether the device's location settings satisfy a high-accuracy request
     * with a 5 s interval and a 2 s fastest interval. If a resolution is needed, it launches the
     * system dialog with request code 10001. onActivityResult turns an OK result from that dialog
     * into a delayed fetchLocation retry.
     */
    public final void requestLocationSettings() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);

        ArrayList<LocationRequest> locationArrayList = new ArrayList<>();
        // create() has just returned an object, so this adds it; the list only feeds
        // addAllLocationRequests.
        if (locationRequest != null) locationArrayList.add(locationRequest);

        SettingsClient task = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> result = task.checkLocationSettings(new LocationSettingsRequest.Builder().
                addAllLocationRequests(locationArrayList).setAlwaysShow(true).build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // Nothing is done on success. getResult throws ApiException when the settings
                    // fall short.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is handled. Any other status code ends here
                    // silently, and no location fetch follows.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Calling the fragment's startIntentSenderForResult routes the
                                // result back to this fragment's onActivityResult.
                                startIntentSenderForResult(resolvable.getResolution().getIntentSender(),
                                        10001, null,
                                        0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Runs after permission is granted or after the settings dialog succeeds. It prefers the
     * network provider's last-known fix, and reads GPS only when no fix is held. It saves the fix
     * as "lat,lng" in sp_location, refuses mock fixes, reverse-geocodes, and then dispatches on
     * depositType. When both providers are off, it only requests settings and sends nothing, so
     * the submit happens on the retry from onActivityResult.
     */
    public void fetchLocation() {
        try {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gpsEnabled && !networkEnabled) {
                requestLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        // Registers for updates every 60 s or 10 m with this fragment as listener,
                        // though onLocationChanged ignores them. The value actually used is the
                        // last-known fix read next, which can be null.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                // Plain string concatenation; for example, latitude 12.5 and
                                // longitude 77.25 are stored as "12.5,77.25".
                                String latLng = latitude + "," + longitude;
                                SharedPreferences.Editor edit = AppUtils.getPrefs(getActivity()).edit();
                                edit.putString("sp_location", latLng);
                                edit.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                if (gpsEnabled) {
                    // GPS is consulted only when location is still null. Because location is a
                    // field, a fix kept from an earlier call skips this block when the network
                    // provider is off.
                    if (location == null) {
                        try {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, this);
                            if (locationManager != null) {
                                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();

                                    String latLng = latitude + "," + longitude;
                                    SharedPreferences.Editor edit = AppUtils.getPrefs(getActivity()).edit();
                                    edit.putString("sp_location", latLng);
                                    edit.apply();
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A mock fix stops the flow before any deposit is sent. The dialog can't be
                // dismissed by tapping outside, and its Ok listener receives the fragment.
                if (location != null) {
                    if (location.isFromMockProvider()) {
                        boolean isActive = false;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                        builder.setCancelable(isActive);
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                        builder.setTitle("App Exit");
                        builder.setMessage("Mock location is enabled in your device. Please turn it off to use this app.");
                        builder.setPositiveButton("Ok", new InstantDepositDialogListener2(this));

                        builder.create().show();
                        return;
                    }
                }

                // Locale.US makes the geocoder return country names in English, which the "India"
                // comparison below relies on.
                Geocoder geocoder = new Geocoder(getActivity(), Locale.US);
                // Only the first result is used. A geocoder that can't answer leaves the address
                // unknown.
                List<Address> addresses = null;
                try {
                    // Asks for at most one address. This is a blocking lookup on the calling
                    // thread.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With no result, city, state, country and postalCode keep their values from an
                // earlier call, or stay null.
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    state = address.getAdminArea();
                    country = address.getCountryName();
                    postalCode = address.getPostalCode();

                    // Outside India, city and state are replaced by a fixed marker, while country
                    // and postalCode keep the geocoded values. A null country also takes this
                    // branch, since equalsIgnoreCase(null) is false.
                    if (!"India".equalsIgnoreCase(country)) {
                        city = "XyzAbc";
                        state = "XyzAbc";
                    }
                }

                // Only types 3, 6 and 7 submit anything. Types 1, 2, 4 and 5 and any other value
                // leave after geocoding with nothing sent.
                if (depositType == 1 || depositType == 2) {

                } else if (depositType == 3) {
                    submitWebPayment();
                } else if (depositType == 4 || depositType == 5) {

                } else if (depositType == 6) {
                    submitUpiPayment();
                } else if (depositType == 7) {
                    submitUpiNotification();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets a transaction id from the payutoken endpoint, then passes the payee details, that id
     * and the amount to EasyUpiPayment for the chosen app. The outcome comes back through
     * onTransactionCompleted or onTransactionCancelled.
     */
    public final void submitUpiPayment() {
        try {
            String upi = getUpiId();
            SharedPreferences prefs = AppUtils.getPrefs(getActivity());
            SharedPreferences.Editor edit = prefs.edit();
            String upiId = prefs.getString("sp_upi_id", null);

            // Appends the entered id only if it is absent. For example, stored "id1" plus input
            // "id2" becomes "id1;id2", while input "id1" writes nothing. The same block appears in
            // all three submit methods.
            if (AppUtils.isNotEmpty(upiId)) {
                List<String> items = Arrays.asList(upiId.split(";"));
                if (!items.contains(upi)) {
                    upiId += ";";
                    upiId += upi;
                    edit.putString("sp_upi_id", upiId);
                    edit.apply();
                }
            } else {
                edit.putString("sp_upi_id", upi);
                edit.apply();
            }

            progressDialog.dialog.show();
            DateFormat dateFormat = new SimpleDateFormat("HHmmssyyyyMMdd", Locale.US);
            Date date = new Date();
            // Built from the current time, hours first and then year, month and day, so 14:05:09
            // gives "PToken_140509" followed by eight date digits. It is sent through encodeToken
            // as its own argument, outside the encrypted body.
            String pToken = "PToken_" + dateFormat.format(date); // PToken_HHmmssyyyyMMdd
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", employeeId);
            jsonObject.put("amount", getAmount());
            jsonObject.put("address", address);
            jsonObject.put("firstname", firstName);
            jsonObject.put("lastname", lastName);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("city", city2);
            jsonObject.put("postcode", postcode);
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            // state and city carry the profile values; geocity and geostate carry the geocoded
            // ones, which may be the non-India marker.
            jsonObject.put("state", stateName);
            jsonObject.put("upitype", upiType);
            jsonObject.put("paymenttype", "UPI");
            jsonObject.put("geocity", city);
            jsonObject.put("geostate", state);
            jsonObject.put("geocountry", country);
            jsonObject.put("geopincode", postalCode);

            String bearer = prefs.getString("sp_bearer_token", null);
            // The request takes three inputs: the encoded time token, the encrypted payload and
            // the bearer header.
            apiService.payutoken(AppUtils.encodeToken(pToken), aesCipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.bearerHeader(bearer)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        progressDialog.dismissLoading();
                        // The dialog is closed first, so a failed or empty reply still clears it,
                        // with no message shown.
                        if (!response.isSuccessful() || response.body() == null) return;

                        JSONObject jsonObject = new JSONObject(aesCipher.decrypt(response.body()).trim());

                        String macIdKey = jsonObject.optString("macid");
                        // A macid that differs from this device's posts MacIdMismatchEvent on the
                        // default EventBus, and processing still continues below.
                        if (!macIdKey.equalsIgnoreCase(AppUtils.getMacId(getActivity()))) {
                            EventBus.getDefault().post(new MacIdMismatchEvent());
                        }

                        // Code 401 shows the server message and launches nothing. Any other code
                        // needs transaction_id, and if it is missing getString throws into the
                        // catch below, so no payment starts.
                        if (jsonObject.getInt("Code") == 401) {
                            AppUtils.showToast(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        } else {
                            transactionId = jsonObject.getString("transaction_id");

                            boolean isInstalled = false;

                            // PaymentApp.ALL is kept when upiType matches none of the names below.
                            // A named app that isn't installed ends the flow with a toast before
                            // the payment starts.
                            PaymentApp app = PaymentApp.ALL;
                            if ("PhonePe".equalsIgnoreCase(upiType)) {
                                app = PaymentApp.PHONE_PE;
                                isInstalled = AppUtils.isAppInstalled("com.phonepe.app", getActivity().getPackageManager());

                                if (!isInstalled) {
                                    Toast.makeText(getActivity(), "PhonePe is not installed in device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if ("Paytm".equalsIgnoreCase(upiType)) {
                                app = PaymentApp.PAYTM;
                                isInstalled = AppUtils.isAppInstalled("net.one97.paytm", getActivity().getPackageManager());

                                if (!isInstalled) {
                                    Toast.makeText(getActivity(), "Paytm is not installed in device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if ("GooglePay".equalsIgnoreCase(upiType)) {
                                app = PaymentApp.GOOGLE_PAY;
                                isInstalled = AppUtils.isAppInstalled("com.google.android.apps.nbu.paisa.user", getActivity().getPackageManager());

                                if (!isInstalled) {
                                    Toast.makeText(getActivity(), "GooglePay is not installed in device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if ("AmazonPay".equalsIgnoreCase(upiType)) {
                                app = PaymentApp.AMAZON_PAY;
                                isInstalled = AppUtils.isAppInstalled("in.amazon.mShop.android.shopping", getActivity().getPackageManager());

                                if (!isInstalled) {
                                    Toast.makeText(getActivity(), "AmazonPay is not installed in device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else if ("Bhim".equalsIgnoreCase(upiType)) {
                                app = PaymentApp.BHIM_UPI;
                                isInstalled = AppUtils.isAppInstalled("in.org.npci.upiapp", getActivity().getPackageManager());

                                if (!isInstalled) {
                                    Toast.makeText(getActivity(), "Bhim is not installed in device.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(getActivity());
                            builder.with(app);
                            builder.setPayeeVpa(payeeVpa);
                            builder.setPayeeName(payeeName);
                            // The server's transaction id serves as transaction id, reference id
                            // and description.
                            builder.setTransactionId(transactionId);
                            builder.setTransactionRefId(transactionId);
                            builder.setPayeeMerchantCode(merchantCode);
                            builder.setDescription(transactionId);
                            // Two decimals are appended to the entered text, so "500" is sent as
                            // "500.00".
                            builder.setAmount(getAmount() + ".00");

                            EasyUpiPayment easyUpiPayment = builder.build();
                            // This fragment becomes the status listener, so the payment result
                            // reaches onTransactionCompleted or onTransactionCancelled.
                            easyUpiPayment.setPaymentStatusListener(InstantDepositFragment.this);
                            easyUpiPayment.startPayment();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showServerError(getActivity());
                }
            });
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * Sends the deposit with the entered UPI id to the Rkpayg_Deposit endpoint. On any successful
     * non-empty reply it saves that id as sp_ins_upi and tells the user to finish the payment from
     * a notification or the UPI app. No payment app is launched from here.
     */
    public final void submitUpiNotification() {
        try {
            String upi = getUpiId();
            SharedPreferences prefs = AppUtils.getPrefs(getActivity());
            SharedPreferences.Editor edit = prefs.edit();
            String upiId = prefs.getString("sp_upi_id", null);

            if (AppUtils.isNotEmpty(upiId)) {
                List<String> items = Arrays.asList(upiId.split(";"));
                if (!items.contains(upi)) {
                    upiId += ";";
                    upiId += upi;
                    edit.putString("sp_upi_id", upiId);
                    edit.apply();
                }
            } else {
                edit.putString("sp_upi_id", upi);
                edit.apply();
            }

            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", employeeId);
            jsonObject.put("amount", getAmount());
            jsonObject.put("address", address);
            jsonObject.put("firstname", firstName);
            jsonObject.put("lastname", lastName);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("city", city2);
            jsonObject.put("postcode", postcode);
            // This payload uses the key PaymentType, unlike paymenttype in submitUpiPayment, and
            // adds a fixed prod value.
            jsonObject.put("PaymentType", "UPI");
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("prod", "Poker");
            jsonObject.put("state", stateName);
            jsonObject.put("upi", upi);
            jsonObject.put("geocity", city);
            jsonObject.put("geostate", state);
            jsonObject.put("geocountry", country);
            jsonObject.put("geopincode", postalCode);

            String bearer = prefs.getString("sp_bearer_token", null);
            apiService.Rkpayg_Deposit(aesCipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearer)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        progressDialog.dismissLoading();
                        if (!response.isSuccessful() || response.body() == null) return;

                        // The id is saved before decryption, so a reply that fails to decrypt
                        // still records it.
                        SharedPreferences.Editor edit = AppUtils.getPrefs(getActivity()).edit();
                        String selectedUpi = getUpiId();
                        edit.putString("sp_ins_upi", selectedUpi);
                        edit.apply();

                        // Of the decrypted reply, only macid is read; the dialog below is shown
                        // whatever else it holds.
                        JSONObject jsonObject = new JSONObject(aesCipher.decrypt(response.body()).trim());

                        String macIdKey = jsonObject.optString("macid");
                        if (!macIdKey.equalsIgnoreCase(AppUtils.getMacId(getActivity()))) {
                            EventBus.getDefault().post(new MacIdMismatchEvent());
                        }

                        // The dialog can't be dismissed by tapping outside and closes through its
                        // Ok button.
                        boolean isActive = false;
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                        builder.setCancelable(isActive);
                        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                        builder.setTitle("UPI Notification");
                        builder.setMessage("Check your notification or go to UPI app to do payment.");
                        builder.setPositiveButton("Ok", DismissDialogListener.INSTANCE);

                        builder.create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressDialog.dismissLoading();
                    AppUtils.showServerError(getActivity());
                }
            });
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * Sends the deposit to Paygpay_Deposit and opens the decrypted reply in AppWebView as an
     * InstantDeposit page. Unlike the other two submit methods, it shows the dialog before
     * updating the stored UPI list.
     */
    public final void submitWebPayment() {
        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            String upi = getUpiId();
            SharedPreferences prefs = AppUtils.getPrefs(getActivity());
            String bearer = prefs.getString("sp_bearer_token", null);
            SharedPreferences.Editor edit = prefs.edit();
            String upiId = prefs.getString("sp_upi_id", null);

            if (AppUtils.isNotEmpty(upiId)) {
                List<String> items = Arrays.asList(upiId.split(";"));
                if (!items.contains(upi)) {
                    upiId += ";";
                    upiId += upi;
                    edit.putString("sp_upi_id", upiId);
                    edit.apply();
                }
            } else {
                edit.putString("sp_upi_id", upi);
                edit.apply();
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", employeeId);
            jsonObject.put("amount", getAmount());
            jsonObject.put("address", address);
            jsonObject.put("firstname", firstName);
            jsonObject.put("lastname", lastName);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("city", city2);
            jsonObject.put("postcode", postcode);
            jsonObject.put("upi", getUpiId());
            jsonObject.put("lat", latitude);
            jsonObject.put("lng", longitude);
            jsonObject.put("state", stateName);
            jsonObject.put("geocity", city);
            jsonObject.put("geostate", state);
            jsonObject.put("geocountry", country);
            jsonObject.put("geopincode", postalCode);

            apiService.Paygpay_Deposit(aesCipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearer)).
                    enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            progressDialog.dismissLoading();
                            // The dialog is closed before the checks, so an unsuccessful reply
                            // clears it and does nothing else.
                            if (!response.isSuccessful() || response.body() == null) return;

                            try {
                                SharedPreferences.Editor edit = AppUtils.getPrefs(getActivity()).edit();
                                String selectedUpi = getUpiId();
                                edit.putString("sp_ins_upi", selectedUpi);
                                edit.apply();

                                Intent intent = new Intent(getActivity(), AppWebView.class);
                                intent.putExtra("type", "InstantDeposit");
                                // The whole decrypted body is used as the URL, with no JSON
                                // parsing or macid check.
                                intent.putExtra("game_url", aesCipher.decrypt(response.body()).trim());
                                // Passes gameUrlType as it stands when the reply arrives.
                                intent.putExtra("game_url_type", gameUrlType);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            progressDialog.dismissLoading();
                            AppUtils.showServerError(getActivity());
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * Maps the library's status name to a message, compared as strings, and shows a dialog that
     * can't be dismissed by tapping outside; its Ok listener receives the fragment. Any status
     * name other than the three constants and "Cancel" keeps the generic "Transaction status"
     * text.
     */
    @Override
    public void onTransactionCompleted(@NonNull TransactionDetails transactionDetails) {
        String status = transactionDetails.getTransactionStatus().name();
        String msg = "Transaction status";

        if (status.equals(TransactionStatus.SUCCESS.name())) {
            msg = "Your transaction is successful";
        } else if (status.equals(TransactionStatus.FAILURE.name())) {
            msg = "Your transaction is failed";
        } else if (status.equals(TransactionStatus.SUBMITTED.name())) {
            msg = "Your transaction is pending";
        } else if (status.equals("Cancel")) {
            msg = "Your transaction is cancelled";
        }

        boolean isActive = false;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setCancelable(isActive);
        builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
        builder.setTitle("Deposit");
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new InstantDepositDialogListener(this));

        builder.create().show();
    }

    /**
     * Only the settings-resolution code 10001 with RESULT_OK retries. fetchLocation runs 3 s later
     * through a Handler on the current looper and reads isProviderEnabled again at that point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchLocation();
                }
            }, 3 * 1000);
        }
    }

    /**
     * Handles location permission request 1221. When granted, fetchLocation runs. When denied
     * while a rationale may still be shown, the dialog's Ok goes to
     * InstantDepositPermissionListener. When denied without one, as after "don't ask again", Ok
     * goes to InstantDepositSettingsDialogListener. Neither dialog can be dismissed by tapping
     * outside.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1221) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                // This local variable shadows the field, so the locationFlag field is left
                // unchanged.
                boolean locationFlag;
                if (getActivity().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationFlag = false;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                    builder.setCancelable(locationFlag);
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    builder.setTitle("Location Permission");
                    builder.setMessage("Allow location permission");
                    builder.setPositiveButton("Ok", new InstantDepositPermissionListener(this));

                    builder.create().show();
                } else {
                    locationFlag = false;
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                    builder.setCancelable(locationFlag);
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    builder.setTitle("Location Permission");
                    builder.setMessage("Allow location permission");
                    builder.setPositiveButton("Ok", new InstantDepositSettingsDialogListener(this));

                    builder.create().show();
                }
            }
        }
    }

    /**
     * When the UPI app reports a cancellation, this posts a fixed encrypted {"msg":"Ok"} to the
     * cancel endpoint. The dialog shown here is closed only in the catch below or by whatever the
     * response handler does.
     */
    @Override
    public void onTransactionCancelled() {
        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", "Ok");

            apiService.ourUpiCancelCallback(aesCipher.encrypt(jsonObject.toString()).trim()).
                    enqueue(new InstantDepositResponseHandler(this));
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }
    }

    /**
     * On Code 200, copies name, mcode and upi_id into the payee fields that submitUpiPayment uses,
     * and labels the UPI view with the bank, so bank "X" shows "UPI ID (X)". note is read and
     * discarded, but a missing note still throws. Any missing key stops the method partway,
     * leaving earlier fields already set; any other code changes nothing.
     */
    public static void applyUpiDetails(InstantDepositFragment instantDepositFragment, String json) {
        try {
            JSONObject response = new JSONObject(json);
            if (response.getInt("Code") == 200) {
                JSONObject data = response.getJSONObject("data");

                instantDepositFragment.payeeName = data.getString("name");
                instantDepositFragment.merchantCode = data.getString("mcode");
                data.getString("note");
                instantDepositFragment.payeeVpa = data.getString("upi_id");
                instantDepositFragment.upiIdView.setText(String.format("UPI ID (%s)",
                        data.getString("bank")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Scans data for the first entry with id 2 and takes its minamt and maxamt. For example,
     * {"id":2,"minamt":300,"maxamt":25000} sets 300 and 25000 and fills the limit label through
     * the instance_limit format. An earlier entry without id throws and ends the scan.
     */
    public static void applyLimits(InstantDepositFragment instantDepositFragment, String response) {
        try {
            JSONArray limits = new JSONObject(response).getJSONArray("data");
            for (int index = 0; index < limits.length(); index++) {
                JSONObject limit = limits.getJSONObject(index);
                int limitId = limit.getInt("id");
                if (limitId == 2) {
                    instantDepositFragment.minAmount = limit.getInt("minamt");
                    instantDepositFragment.maxAmount = limit.getInt("maxamt");
                    instantDepositFragment.limitView.setText(String.format(instantDepositFragment.getString(R.string.instance_limit), instantDepositFragment.minAmount, instantDepositFragment.maxAmount));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the profile from the reply, then fills any empty field from preferences. Each
     * getString throws when its key is missing, which ends the method, so any later fields and all
     * the preference fallbacks are skipped.
     */
    public static void applyProfile(InstantDepositFragment instantDepositFragment, String response) {
        try {
            JSONObject profile = new JSONObject(response);
            // A mismatched macid posts the event, but the profile is still applied.
            if (!profile.optString("macid").equalsIgnoreCase(AppUtils.getMacId(instantDepositFragment.getActivity()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            instantDepositFragment.firstName = profile.getString("firstname");
            instantDepositFragment.lastName = profile.getString("lastname");
            instantDepositFragment.address = profile.getString("address");
            instantDepositFragment.stateName = profile.getString("state");
            instantDepositFragment.city2 = profile.getString("city");
            instantDepositFragment.postcode = profile.getString("pincode");
            instantDepositFragment.mobile = profile.getString("mobile");

            SharedPreferences prefs = AppUtils.getPrefs(instantDepositFragment.getActivity());

            // SP Preferences data assigning to fields if empty
            if (!AppUtils.hasValue(instantDepositFragment.firstName))
                instantDepositFragment.firstName = prefs.getString("sp_emp_name", null);

            if (!AppUtils.hasValue(instantDepositFragment.lastName))
                instantDepositFragment.lastName = prefs.getString("sp_emp_last_name", null);

            if (!AppUtils.hasValue(instantDepositFragment.address))
                instantDepositFragment.address = prefs.getString("sp_address", null);

            if (!AppUtils.hasValue(instantDepositFragment.city2))
                instantDepositFragment.city2 = prefs.getString("sp_city", null);

            if (!AppUtils.hasValue(instantDepositFragment.stateName))
                instantDepositFragment.stateName = prefs.getString("sp_emp_state", null);

            if (!AppUtils.hasValue(instantDepositFragment.mobile))
                instantDepositFragment.mobile = prefs.getString("sp_emp_contact", null);

            if (!AppUtils.hasValue(instantDepositFragment.postcode))
                instantDepositFragment.postcode = prefs.getString("sp_postcode", null);

            // Prefills the UPI field with the first stored id only while the field is empty; for
            // example, "id1;id2" puts "id1".
            if (!AppUtils.hasValue(instantDepositFragment.getUpiId())) {
                String upiId = prefs.getString("sp_upi_id", null);

                if (AppUtils.hasValue(upiId)) {
                    List<String> items = Arrays.asList(upiId.split(";"));
                    if (!items.isEmpty()) {
                        instantDepositFragment.upiInput.setText(items.get(0));
                    }
                }
            }

            // No server value is read for email, so it comes from sp_email_google unless an
            // earlier call already set it.
            if (!AppUtils.hasValue(instantDepositFragment.email))
                instantDepositFragment.email = prefs.getString("sp_email_google", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty. Registered updates change nothing here, and location is read again only on the
     * next fetchLocation call.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }
}
