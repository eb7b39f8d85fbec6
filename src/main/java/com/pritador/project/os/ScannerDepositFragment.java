/*
 * Runs a deposit screen where the user enters an amount and, after a location check, gets a QR
 * code to scan. Creating the view starts three requests at once, all sharing one loading dialog:
 * an AES-encrypted wallet balance request, an unencrypted amount-limits request, and an encrypted
 * deposit-video request. The static handle* methods parse decrypted replies into this fragment's
 * views and limits. The permission and settings results both lead to startLocationUpdates, which
 * reads a fix, geocodes it and calls submitDeposit. Its encrypted reply is decrypted and passed to
 * handleQrResponse, which draws the QR code through showQrCode.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f1.Fragment;

import app.api.ApiService;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.SaveImageClickListener;
import app.handlers.ScannerDepositButtonListener;
import app.handlers.ScannerDepositCallback;
import app.handlers.ScannerDepositClickListener;
import app.handlers.ScannerDepositExitListener;
import app.handlers.ScannerDepositLinkCallback;
import app.handlers.ScannerDepositPermissionListener;
import app.handlers.ScannerDepositResultCallback;
import app.handlers.ScannerDepositSubmitListener;
import app.handlers.ScannerDepositToggleListener;
import app.handlers.LocationSettingsListener;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.pritador.game.superbook.R;

import app.network.ServiceLocator;

import utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.MultiFormatWriter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;

/**
 * LocationListener lets the fragment register itself with LocationManager, but the four callbacks
 * below are empty, so only last-known fixes read in startLocationUpdates are used.
 */
public class ScannerDepositFragment extends Fragment implements LocationListener {
    public TextView amountTextView;
    public View viewQRButtonSeparator;
    public ImageView ivQRCode;
    public MaterialCheckBox checkBox;
    public WebView wvVideoView;
    public LinearLayout howToPlayContainer;
    public EditText etAmount;
    public TextView tvGenerateQRcode, tvHowToPlay, lblTerms, tvSaveQRcode;
    /**
     * One dialog is shared by every request: it is shown before each one and dismissed in their
     * failure paths.
     */
    public LoadingDialog progressDialog;

    public ApiService mCallApi;
    /**
     * Read from the "sp_emp_id" preference in onCreateView and sent as "dp_id" in the balance
     * request; it is null when that preference is absent.
     */
    public String deposit_id;

    /*Current Location variable*/
    private int PERMISSION_ID = 1221;
    public LocationManager locationManager;
    /**
     * Both start at 0.0 and keep the last fix read, because a later call with no fix does not
     * reset them.
     */
    public double latitude, longitude;
    /**
     * Filled from the first geocoder match; city and state are overwritten with a fixed string
     * when the country is not India.
     */
    public String city, state, country, postcode, address;
    public Location location;
    /**
     * Both flags are re-read from LocationManager on every startLocationUpdates call.
     */
    public boolean gps_enabled = false, network_enabled = false;

    public LocationRequest mLocationRequest;
    /**
     * Request code for the settings resolution dialog; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CHECK_SETTINGS = 10001;
    /**
     * Defaults stay until handleLimitsResponse copies minamt and maxamt from the limits entry with
     * id 3.
     */
    public int MIN_AMT = 500, MAX_AMT = 50000;
    public boolean changeDone = false;
    public boolean checkedState;
    public String auto_limit_level;
    /** The how-to-deposit video URL (ScannerDepositLinkCallback fills it, the how-to toggle loads it). */
    public String pendingValue;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scanner_deposit_layout, container, false);
        amountTextView = view.findViewById(R.id.wallet_text_v_deposit);
        etAmount = view.findViewById(R.id.amount_edt_text);
        checkBox = view.findViewById(R.id.checkBox);
        howToPlayContainer = view.findViewById(R.id.llHowToPlay);
        tvHowToPlay = view.findViewById(R.id.tvHowToPlay);
        wvVideoView = view.findViewById(R.id.wvVideoView);
        // The WebView runs scripts so that the video page loaded into it can play.
        wvVideoView.getSettings().setJavaScriptEnabled(true);
        lblTerms = view.findViewById(R.id.lblTerms);
        // The underline flag is OR-ed into the existing paint flags so that the other text flags
        // are kept.
        lblTerms.setPaintFlags(lblTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvGenerateQRcode = view.findViewById(R.id.tvGenerateQRcode);
        tvSaveQRcode = view.findViewById(R.id.tvSaveQRcode);
        viewQRButtonSeparator = view.findViewById(R.id.vQRButtonSeparator);
        ivQRCode = view.findViewById(R.id.ivQRcode);

        // Each listener is given this fragment so it can reach the public fields and methods.
        checkBox.setOnCheckedChangeListener(new ScannerDepositToggleListener(this));
        howToPlayContainer.setOnClickListener(new ScannerDepositButtonListener(this));
        lblTerms.setOnClickListener(new ScannerDepositClickListener(this));
        tvGenerateQRcode.setOnClickListener(new ScannerDepositSubmitListener(this));
        tvSaveQRcode.setOnClickListener(new SaveImageClickListener(this));

        deposit_id = AppUtils.getPrefs(i()).getString("sp_emp_id", null);
        progressDialog = new LoadingDialog(i());
        // Built once here, so submitDeposit relies on onCreateView having run first.
        mCallApi = ServiceLocator.getRetrofit().create(ApiService.class);


        // Balance request: {"dp_id": id} is encrypted, trimmed and sent with the bearer auth
        // header; if building or encrypting throws, the dialog is dismissed and nothing is sent.
        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObjectEnc1 = new JSONObject();
            jsonObjectEnc1.put("dp_id", deposit_id);

            String bearerToken = AppUtils.getPrefs(i()).getString("sp_bearer_token", null);
            retrofit2.Call<String> mData = mCallApi.walletBalance((aesCipher.encrypt(jsonObjectEnc1.toString())).trim(), AppUtils.authHeader(bearerToken));
            mData.enqueue(new ScannerDepositCallback(this, aesCipher));
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }

        // The limits call has no body, no encryption and no auth header; its callback gets only
        // the fragment, not a cipher.
        progressDialog.dialog.show();
        retrofit2.Call<String> limitsCall = mCallApi.automaticLimitOptions();
        limitsCall.enqueue(new ScannerDepositResultCallback(this));

        // The video request sends {"deposittype":"Scanner"} encrypted but without an auth header;
        // its cipher instance goes to the callback so the reply can be decrypted.
        try {
            progressDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObjectEnc1 = new JSONObject();
            jsonObjectEnc1.put("deposittype", "Scanner");

            retrofit2.Call<String> mData = mCallApi.depositVideos((aesCipher.encrypt(jsonObjectEnc1.toString())).trim());

            mData.enqueue(new ScannerDepositLinkCallback(this, aesCipher));
        } catch (Exception e) {
            progressDialog.dismissLoading();
        }

        return view;
    }

    /**
     * Takes an already decrypted reply; Code 200 draws the QR code from "url", Code 401 shows
     * "message" as a toast, and any other code does nothing. A missing field throws and is only
     * logged.
     */
    public static void handleQrResponse(ScannerDepositFragment fragment, String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);

            String macid = jsonObject.optString("macid");


            // A macid mismatch only posts an event; the reply is still handled below.
            if (!macid.equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            if (jsonObject.getInt("Code") == 200) {
                fragment.showQrCode(jsonObject.getString("url"));
            } else if (jsonObject.getInt("Code") == 401) {
                String message = jsonObject.getString("message");
                AppUtils.showToast(fragment.i(), message, Toast.LENGTH_SHORT);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught, so any other exception thrown while handling the reply reaches
     * the caller.
     */
    public static void handleBalanceResponse(ScannerDepositFragment fragment, String response) {
        try {

            JSONObject jObj = new JSONObject(response);
            String macid = jObj.optString("macid");
            if (!macid.equalsIgnoreCase(AppUtils.getMacId(fragment.i()))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // Code is compared as a string here, so it matches whether the server sends 200 as a
            // number or as text.
            if (jObj.optString("Code").equals("200")) {

                String balance = jObj.optString("data");
                // The raw "data" string is shown as it arrives, e.g. data "1200" gives "Available
                // Balance is 1200".
                fragment.amountTextView.setText("Available Balance is " + balance);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the first entry with id 3, e.g. [{id:1,…},{id:3,minamt:100,maxamt:20000}] sets the
     * limits to 100 and 20000. With no such entry, or a malformed entry before it that makes
     * getInt throw, the earlier limits stay.
     */
    public static void handleLimitsResponse(ScannerDepositFragment fragment, String response) {
        try {
            JSONObject jsonObjectDec = new JSONObject(response);
            JSONArray array = jsonObjectDec.getJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");

                if (id == 3) {
                    fragment.MIN_AMT = object.getInt("minamt");
                    fragment.MAX_AMT = object.getInt("maxamt");
                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a high-accuracy request and asks the settings client whether the device settings meet
     * it. When they already do, nothing further happens here.
     */
    public final void requestLocationSettings() {
        /*generate location request*/
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(5000L);/*UPDATE AFTER EVERY 5 SECONDS*/
        mLocationRequest.setFastestInterval(2000L); /*MAKE SURE FASTER TO 2 SECONDS*/

        /*storing location request for location setting*/
        ArrayList<LocationRequest> requests = new ArrayList<LocationRequest>();
        if (mLocationRequest != null) {
            requests.add(mLocationRequest);
        }

        /*used for making settingRequests*/
        LocationSettingsRequest result = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).setAlwaysShow(true).build();

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(i()).checkLocationSettings(result);
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {

                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // Only status 6 is acted on; every other failure code falls through with no
                    // message.
                    switch (exception.getStatusCode()) {
                        // 6: the location settings can be resolved by the user
                        case 6:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) exception;

                                // Started from the fragment, so the user's choice arrives in this
                                // fragment's onActivityResult with REQUEST_CHECK_SETTINGS.
                                startIntentSenderForResult(resolvableApiException.getResolution().getIntentSender(), REQUEST_CHECK_SETTINGS, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The current permission state is checked instead of grantResults, so a permission already
        // held also starts location updates.
        if (requestCode == PERMISSION_ID) {
            if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                // Both dialogs show the same text and differ only in their button listener.
                // Android returns true here after a plain denial, and false when the user chose
                // not to be asked again.
                if (i().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    b6.b_2 alertdialog = new b6.b_2(i());
                    alertdialog.a.n = false;
                    Drawable dd = x().getDrawable(R.drawable.ic_warning_20);
                    alertdialog.a.d = dd;
                    alertdialog.a.e = "Location Permission";
                    alertdialog.a.g = "Allow location permission";
                    alertdialog.a.h = "Ok";
                    alertdialog.a.i = new ScannerDepositPermissionListener(this);
                    alertdialog.a().show();
                } else {
                    b6.b_2 alertdialog = new b6.b_2(i());
                    alertdialog.a.n = false;
                    Drawable dd = x().getDrawable(R.drawable.ic_warning_20);
                    alertdialog.a.d = dd;
                    alertdialog.a.e = "Location Permission";
                    alertdialog.a.g = "Allow location permission";
                    alertdialog.a.h = "Ok";
                    alertdialog.a.i = new LocationSettingsListener(this);
                    alertdialog.a().show();
                }
            }
        }
    }

    /**
     * Returns the trimmed text, which may be empty. It is not checked against MIN_AMT or MAX_AMT
     * here.
     */
    public final String getAmount() {
        return etAmount.getText().toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK continues; a cancelled settings dialog leaves the flow stopped.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                // The Handler is bound to the calling thread's looper, so startLocationUpdates
                // runs on that thread 3000 ms later.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startLocationUpdates();
                    }
                },3000);
            }
        }
    }

    /**
     * If neither provider is enabled, this asks for a settings change and stops. Otherwise it
     * registers for updates and takes the last known fix, trying the network provider first and
     * GPS only when no fix is held yet. A mock fix shows an exit dialog and nothing is submitted.
     * In every other case the location is geocoded and the deposit is submitted, even without any
     * fix. In that case latitude and longitude keep their earlier values, which are 0.0 on the
     * first run. Any exception, including a geocoder IOException, is logged, reported to the user
     * and skips the submit.
     */
    public void startLocationUpdates() {
        try {
            locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


            if (!gps_enabled && !network_enabled) {
                requestLocationSettings();
            } else {
                if (network_enabled) {
                    try {
                        // Registers for network updates at most every 60000 ms and every 10 m;
                        // those updates reach the empty onLocationChanged.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                // Stored as "lat,lon", e.g. 12.5 and 77.25 give "12.5,77.25".
                                String locationAddress = latitude + "," + longitude;
                                SharedPreferences.Editor editor = AppUtils.getPrefs(i()).edit();
                                editor.putString("sp_location", locationAddress);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                }


                // location is a field, so when the network provider is off, a fix kept from an
                // earlier run also skips GPS and is reused.
                if (gps_enabled && location == null) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, this);
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                String locationAddress = latitude + "," + longitude;

                                SharedPreferences.Editor editor = AppUtils.getPrefs(i()).edit();
                                editor.putString("sp_location", locationAddress);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException ex) {
                        ex.printStackTrace();
                    }
                }

                // Only the fix that is held is checked; without a fix there is no mock check and
                // the submit goes ahead.
                if (location != null && location.isFromMockProvider()) {
                    b6.b_2 alertdialog = new b6.b_2(i());
                    alertdialog.a.n = false;
                    Drawable dd = x().getDrawable(R.drawable.ic_warning_20);
                    alertdialog.a.d = dd;
                    alertdialog.a.e = "App Exit";
                    alertdialog.a.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                    alertdialog.a.h = "Ok";
                    alertdialog.a.i = new ScannerDepositExitListener(this);
                    alertdialog.a().show();

                } else {
                    // Locale.US gives English country names, which the "India" comparison below
                    // depends on.
                    Geocoder geocoder = new Geocoder(i(), Locale.US);
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses != null && addresses.size() > 0) {
                        Address obj = addresses.get(0);
                        city = obj.getLocality();
                        state = obj.getAdminArea();
                        country = obj.getCountryName();
                        postcode = obj.getPostalCode();
                        address = obj.getAddressLine(0);
                        // A missing first address line falls back to the locality.
                        if (!AppUtils.isNotEmpty(address))
                            address = city;

                        // A null country name also counts as not India, because
                        // equalsIgnoreCase(null) returns false.
                        if (!"India".equalsIgnoreCase(country)) {
                            city = "XyzAbc";
                            state = "XyzAbc";
                        }

                    }
                    // The fields set on an earlier run, or null, are sent when geocoding gave no
                    // match.
                    submitDeposit();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showFailure(i());
        }
    }

    /**
     * Builds the deposit payload from the saved profile and uses the geocoded values for empty
     * fields. A missing last name is replaced by the first name.
     */
    public final void submitDeposit() {
        try {

            progressDialog.dialog.show();

            SharedPreferences prefs = AppUtils.getPrefs(i());
            String mDepositId = prefs.getString("sp_emp_id", null);
            String bearerToken = prefs.getString("sp_bearer_token", null);
            String firstName = prefs.getString("sp_emp_name", null);
            String lastName = prefs.getString("sp_emp_last_name", null);
            String mobNo = prefs.getString("sp_emp_contact", null);
            String addr = prefs.getString("sp_address", null);
            String cty = prefs.getString("sp_city", null);
            String stt = prefs.getString("sp_emp_state", null);
            String pinc = prefs.getString("sp_postcode", null);
            String emailId = prefs.getString("sp_email_google", null);


            if (AppUtils.isNotEmpty(lastName)) {

            } else {
                lastName = firstName;
            }

            if (AppUtils.isNotEmpty(addr)) {

            } else {
                addr = address;
            }

            if (AppUtils.isNotEmpty(cty)) {

            } else {
                cty = city;
            }

            if (AppUtils.isNotEmpty(stt)) {

            } else {
                stt = state;
            }

            if (AppUtils.isNotEmpty(pinc)) {

            } else {
                pinc = postcode;
            }


            AesCipher aesCipher = new AesCipher();
            JSONObject jsonObjectEnc1 = new JSONObject();
            // Profile address fields and geocoded fields are both sent, under separate keys such
            // as "city" and "geocity".
            jsonObjectEnc1.put("dp_id", mDepositId);
            jsonObjectEnc1.put("amount", getAmount());
            jsonObjectEnc1.put("city", cty);
            jsonObjectEnc1.put("state", stt);
            jsonObjectEnc1.put("postcode", pinc);
            jsonObjectEnc1.put("firstname", firstName);
            jsonObjectEnc1.put("lastname", lastName);
            jsonObjectEnc1.put("address", addr);
            jsonObjectEnc1.put("email", emailId);
            jsonObjectEnc1.put("mobile", mobNo);
            jsonObjectEnc1.put("latitude", latitude);
            jsonObjectEnc1.put("longitude", longitude);
            jsonObjectEnc1.put("geocity", city);
            jsonObjectEnc1.put("geostate", state);
            jsonObjectEnc1.put("geocountry", country);
            jsonObjectEnc1.put("geopincode", postcode);

            // The same cipher instance is captured by the callback below to decrypt the reply.
            String body = (aesCipher.encrypt(jsonObjectEnc1.toString())).trim();
            retrofit2.Call<String> mData = mCallApi.Scannerpay_Deposit(body, AppUtils.authHeader(bearerToken));
            mData.enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> mData, Throwable e) {
                    progressDialog.dismissLoading();
                    AppUtils.showFailure(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    progressDialog.dismissLoading();
                    if (response.a() && response.b != null) {

                        try {
                            // The decrypted reply is trimmed before parsing; a failure here is
                            // only logged and no QR code is shown.
                            String body = aesCipher.decrypt(response.b).trim();
                            handleQrResponse(ScannerDepositFragment.this, body);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Errors while building the request only close the dialog, while the network-failure
            // callback also shows a failure message.
            progressDialog.dismissLoading();
        }

    }

    /**
     * Encodes the URL as a QR matrix of at least 200×200 and paints it pixel by pixel, using the
     * size the matrix reports. On WriterException the image stays unchanged and the save button
     * stays hidden.
     */
    public final void showQrCode(String url) {
        Bitmap bitmap = null;

        try {
            BitMatrix result = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200, null);

            int w = result.getWidth();
            int h = result.getHeight();

            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < w; x++) {
                for (int y = 0; y < h; y++) {
                    bitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            ivQRCode.setImageBitmap(bitmap);
            tvSaveQRcode.setVisibility(View.VISIBLE);
            viewQRButtonSeparator.setVisibility(View.VISIBLE);
        }
    }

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

    @Override
    public void onDestroy() {
        // locationManager is null when startLocationUpdates never ran; otherwise this unregisters
        // the listener from both providers.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
