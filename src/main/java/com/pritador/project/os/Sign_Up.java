/*
 * Runs the account sign-up screen: it collects name, username, email, password, mobile, optional
 * referral and employee codes and bank details, and talks to the server through Retrofit with
 * AES-encrypted JSON payloads. Tapping sign up disables the button. It then checks an entered
 * referral or employee code, gets location permission and reads a device location whose geocoded
 * city, state, country and postal code fill shared fields before validateSignUpForm runs.
 * Validation hands the collected values to callback classes, and the static helpers below act on
 * the decrypted replies; registerWithDeviceId calls submitSignUp directly when no device id
 * exists. Each request in this class shows loadingDialog first, and most failure paths re-enable
 * signUpButton so the user can retry.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.api.ApiService;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SaveData;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;

import app.handlers.AccountNumberWatcher;
import app.handlers.AesCipher;
import app.handlers.CaptchaRefreshTask;
import app.handlers.IfscCodeWatcher;
import app.handlers.LoadingDialog;
import app.handlers.SignUpCallback;
import app.handlers.SignUpCallback2;
import app.handlers.SignUpCallback4;
import app.handlers.SignUpCallback5;
import app.handlers.SignUpDataHandler;
import app.handlers.SignUpDialogListener;
import app.handlers.SignUpDismissListener;
import app.handlers.SignUpExitDialogListener;
import app.handlers.SignUpLocationPermissionListener;
import app.handlers.SignUpMenuCallback;
import app.handlers.SignUpPermissionDialogClick;
import app.handlers.SignUpResponseCallback;
import app.handlers.SignUpTermsCallback;
import app.handlers.SignUpUsernameFocusListener;
import app.handlers.SignUpWhatsAppHandler;

import app.network.ApiClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONObject;

import s.e_2;
import androidx.appcompat.app.AppCompatActivity;

import app.session.SessionManager;

import utils.AppUtils;

import wb.d_2;
import wb.n_2;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Implements LocationListener so this activity can be passed to requestLocationUpdates. The
 * listener methods near the end are empty, so the coordinates used come from last-known fixes read
 * in fetchLocation.
 */
public class Sign_Up extends AppCompatActivity implements LocationListener {
    public TextInputEditText emailEdit;
    public TextInputEditText passwordEdit;
    public TextInputEditText confirmPasswordEdit;
    public TextInputEditText nameEdit;
    public TextInputEditText lastNameEdit;
    public TextInputEditText usernameEdit;

    /**
     * Phone part of the chat link opened by txtCall. It starts empty and nothing in this class
     * assigns it, so the link carries just a plus sign unless other code sets this public field.
     */
    public String whatsappNumber = "";
    /**
     * state, country and city are filled from the first geocoder result in fetchLocation and sent
     * in submitSignUp. State and city are replaced by a fixed placeholder when the country is not
     * India.
     */
    public String state;
    public String country;
    public String city;
    public CaptchaImageView cai;
    public ImageView imgRegenrate;
    /**
     * Geocoded postal code. validateSignUpForm requires it to be non-empty, so the form cannot
     * pass until fetchLocation has geocoded an address.
     */
    public String postalCode;
    public TextInputEditText etPhone;
    public MaterialCheckBox checkBox;
    public TextView txtLblTerms;
    public TextInputEditText referralCodeEdit;
    public TextInputEditText employeeCodeEdit;
    /**
     * Both coordinates start at 0. validateSignUpForm treats 0 in either one as no fix and falls
     * back to the 'sp_location' preference that fetchLocation writes.
     */
    public double latitude;
    public double longitude;
    public String addressLine;
    public LocationManager locationManager;
    public Location lastLocation;
    /**
     * Links startResolutionForResult in checkLocationSettings to the matching branch in
     * onActivityResult.
     */
    public static final int REQUEST_CHECK_SETTINGS = 10001;
    public LoadingDialog loadingDialog;
    public ApiService apiService;
    public LocationRequest locationRequest;
    public TextInputLayout referralCodeLayout;
    public TextInputLayout employeeCodeLayout;
    /**
     * Mirrors whether employeeCodeLayout is shown. toggleEmployeeCodeView flips it, and
     * handleEmployeeCodeResponse forces it true on code 203.
     */
    public boolean employeeCodeVisible;
    /**
     * False by default and set only by handleUsernameCheck. submitSignUp refuses to send while it
     * is false, so a username reply with Code 200 must arrive before registration can go through.
     */
    public boolean usernameAvailable;
    public TextInputEditText accountHolderEdit;
    public TextInputEditText accountNumberEdit;
    public TextInputEditText ifscCodeEdit;
    /**
     * Kept in step with the checkbox by its listener. validateSignUpForm rejects the form with the
     * terms message while this is false.
     */
    public boolean termsAccepted;
    /**
     * Set by sign_up before the referral check, because that reply arrives asynchronously.
     * handleReferralResponse reads it to decide whether checkEmployeeCode must run next.
     */
    public boolean employeeCodeEntered;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    /**
     * Set when sign_up runs and never reset in this class. fetchLocation continues into
     * validateSignUpForm only when it is true, so a location read after the settings dialog still
     * completes a pending sign-up.
     */
    public boolean signUpRequested;
    /**
     * Acts as a toggle for the referral field: 0 means hidden and any other value means shown; see
     * looking_around.
     */
    public int lookingAroundCount;
    /**
     * Disabled at the start of sign_up so the form cannot be submitted twice. It is re-enabled by
     * the failure branches here and in the static helpers.
     */
    public ImageView signUpButton;
    public e_2 bonusDialog;
    public TextView txtCall;
    public TextView tvBankDetailsVerifyCount;
    public RelativeLayout rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().hide();

        rootView = findViewById(R.id.rootView);
        checkBox = (MaterialCheckBox) findViewById(R.id.checkBox);
        txtLblTerms = findViewById(R.id.lblTerms);

        tvBankDetailsVerifyCount = findViewById(R.id.tvBankDetailsVerifyCount);
        // Reads the stored number of bank verification attempts, the same counter that pressVerify
        // raises. A stored 0 leaves the layout text. A stored 1 or 2 shows the attempts left, 3
        // minus the stored value. A stored 3 or more asks the user to contact support.
        int verifyCount = AppUtils.getPreferences(this).getInt("sp_bank_details_verify_count", 0);
        if (verifyCount == 1)
            tvBankDetailsVerifyCount.setText("You have 2 attempts to verify your account");
        else if (verifyCount == 2)
            tvBankDetailsVerifyCount.setText("You have 1 attempts to verify your account");
        else if (verifyCount >= 3)
            tvBankDetailsVerifyCount.setText("Please contact customer support");

        txtCall = findViewById(R.id.txt_call);

        txtCall.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Builds a chat link from the helpdesk number and restricts the intent to one app
                // package. getPackageInfo throws NameNotFoundException when that package is
                // missing, so the user gets a toast instead of a failed activity start.
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + "+" + whatsappNumber);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                sendIntent.setPackage("com.whatsapp");
                try {
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    startActivity(sendIntent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(Sign_Up.this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                termsAccepted = isChecked;
            }
        });

        txtLblTerms.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Loads the terms content from the server on each tap. The reply goes to
                // SignUpTermsCallback, which receives this activity.
                loadingDialog.dialog.show();
                apiService.webViewTermsConditions().enqueue(new SignUpTermsCallback(Sign_Up.this));
            }
        });

        // OR-ing in the underline flag keeps any paint flags already set on the label.
        txtLblTerms.setPaintFlags(txtLblTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        imgRegenrate = findViewById(R.id.regen);
        signUpButton = findViewById(R.id.sign_up_button);
        TextInputEditText editText = findViewById(R.id.captchaInput);
        cai = (CaptchaImageView) findViewById(R.id.image);
        this.cai.setIsDotNeeded(true);
        this.imgRegenrate.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Posting to the captcha view runs CaptchaRefreshTask on the UI thread after any
                // pending work for that view.
                cai.post(new CaptchaRefreshTask(cai));
            }
        });

        Button btnVerify = findViewById(R.id.btnVerify);
        // When a VPN is active, no form fields, loadingDialog or apiService are set up here. The
        // else branch only shows the warning dialog, so the rest of the screen depends on this
        // branch having run.
        if (!AppUtils.isVpnActive(this)) {
            emailEdit = findViewById(R.id.txtEmail);
            passwordEdit = findViewById(R.id.create_password_et);
            confirmPasswordEdit = findViewById(R.id.conform_password_et);
            etPhone = findViewById(R.id.user_mobile_et);
            nameEdit = findViewById(R.id.name_edt);
            lastNameEdit = findViewById(R.id.last_name_edt);
            usernameEdit = findViewById(R.id.username_edt);
            referralCodeEdit = findViewById(R.id.create_Referal_code_et);
            employeeCodeEdit = findViewById(R.id.employee_code_text_input);
            referralCodeLayout = findViewById(R.id.referral_code_text);
            employeeCodeLayout = findViewById(R.id.employee_code_text);

            accountHolderEdit = findViewById(R.id.etAccountHolderName);
            accountNumberEdit = findViewById(R.id.etAccountNumber);
            ifscCodeEdit = findViewById(R.id.etIFSCCode);
            TextInputEditText etBankName = findViewById(R.id.etBankName);

            this.loadingDialog = new LoadingDialog(this);

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // The interceptor is set to level NONE, so requests made through this client are not
            // logged even though a logging-capable builder is used.
            OkHttpClient.Builder builder = ApiClientFactory.loggingClientBuilder(httpLoggingInterceptor, HttpLoggingInterceptor.Level.NONE, httpLoggingInterceptor);
            OkHttpClient client = builder.build();


            // A lenient Gson parser and a scalars converter are combined with the Retrofit builder
            // by ApiClientFactory. The ApiService this produces serves every call in this class.
            final Gson clientConfig = new GsonBuilder().setLenient().create();
            Retrofit.Builder cb = ApiClientFactory.retrofitBuilder("https://admin.sampleapp.example/");
            ScalarsConverterFactory jaxbFactory = ScalarsConverterFactory.create();
            GsonConverterFactory jaxb = ApiClientFactory.gsonConverterFactory(cb.converterFactories(), jaxbFactory, clientConfig);
            apiService = ApiClientFactory.createService(cb.converterFactories(), jaxb, cb, client, ApiService.class);
            try {
                // Every startup request follows the same pattern. It builds a small JSON object,
                // encrypts it with a fresh AesCipher, trims the result and enqueues it with a
                // callback that receives the same cipher so the reply can be decrypted. A failure
                // while building or encrypting only hides the loading dialog.
                loadingDialog.dialog.show();

                AesCipher cipher = new AesCipher();
                String plainData = new JSONObject()
                        .put("app", "sampleapp")
                        .toString();

                String encData = cipher.encrypt(plainData)
                        .trim();
                apiService.topMenuTabs(encData)
                        .enqueue(new SignUpMenuCallback(this, cipher));
            } catch (Exception e) {
                loadingDialog.dismissLoading();
            }

            // These listeners act as the user types or leaves a field. The static helpers
            // fillAccountHolderName and handleUsernameCheck below update accountHolderEdit and
            // usernameAvailable from decrypted JSON replies.
            accountNumberEdit.addTextChangedListener(new AccountNumberWatcher(Sign_Up.this));
            ifscCodeEdit.addTextChangedListener(new IfscCodeWatcher(Sign_Up.this));
            usernameEdit.setOnFocusChangeListener(new SignUpUsernameFocusListener(Sign_Up.this));
            try {
                loadingDialog.dialog.show();

                AesCipher cipher = new AesCipher();
                String plainData = new JSONObject()
                        .put("app_name", "sampleapp")
                        .toString();

                String encData = cipher.encrypt(plainData)
                        .trim();

                apiService.helpdeskNumber(encData)
                        .enqueue(new SignUpWhatsAppHandler(this, cipher));
            } catch (Exception e) {
                loadingDialog.dismissLoading();
            }

            // Pre-fills the email from the first account of type com.google whose name is an email
            // address containing the domain in the check. The field is then disabled so that
            // address cannot be edited. With no matching account the field stays empty and
            // editable.
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccountsByType("com.google");
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches() && account.name.contains("@gmail.com")) {
                    emailEdit.setText(account.name);
                    emailEdit.setEnabled(false);
                    break;
                }
            }
        } else {
            // Only the VPN warning is shown in this branch, with SignUpExitDialogListener attached
            // to its button.
            b6.b_2 builder = new b6.b_2(this);
            builder.a.n = false;
            builder.a.d = getResources().getDrawable(R.drawable.ic_warning_20);
            builder.a.e = "Vpn Enabled";
            builder.a.g = "Vpn is enabled in your device. Please turn it off to using this app.";
            builder.a.h = "Ok";
            builder.a.i = new SignUpExitDialogListener(this);
            builder.a().show();
        }


        //Bonus Dialog
        try {
            // The bonus dialog is prepared before its content is known. The inflated item_bonus
            // view is attached and its Ok button gets SignUpDismissListener. showBonusBanner below
            // takes this same builder and view once the notification text comes back.
            e_2.a_2 builder = new e_2.a_2(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.item_bonus, null);
            dialogView.findViewById(R.id.btnOk).setOnClickListener(new SignUpDismissListener(this));
            builder.a.n = false;
            builder.a.r = dialogView;
            builder.a();

            loadingDialog.dialog.show();

            AesCipher cipher = new AesCipher();
            String plainData = new JSONObject()
                    .put("appname", "sampleapp")
                    .toString();
            String encData = cipher.encrypt(plainData)
                    .trim();

            // The builder and the inflated view travel with the cipher into
            // SignUpResponseCallback, matching the parameters showBonusBanner expects.
            apiService.getNotificationText(encData)
                    .enqueue(new SignUpResponseCallback(Sign_Up.this, cipher, builder, dialogView));

        } catch (Exception e) {
            // the loading dialog is not created when a VPN is active
            if (loadingDialog != null)
                loadingDialog.dismissLoading();
        }
        //Bonus Dialog
    }




    /**
     * Opens Sign_in and finishes this activity so back navigation does not return to the sign-up
     * form.
     */
    public void Log_in(View view) {
        startActivity(new Intent(Sign_Up.this, Sign_in.class));
        finish();
    }


    /**
     * Returns to MainActivity and finishes this screen in the same way as Log_in.
     */
    public void onBack(View view) {
        startActivity(new Intent(Sign_Up.this, MainActivity.class));
        finish();
    }

    /**
     * Toggles the referral field. A count of 0 shows it and sets the count to 1, and any other
     * value hides it and resets the count to 0. handleReferralResponse raises the count when it
     * forces the field visible, so the next tap here hides it.
     */
    public void looking_around(View view) {
        if (lookingAroundCount == 0) {
            lookingAroundCount++;
            referralCodeLayout.setVisibility(View.VISIBLE);
        } else {
            referralCodeLayout.setVisibility(View.GONE);
            lookingAroundCount = 0;
        }
    }

    /**
     * Asks Play services whether the current settings satisfy a high-accuracy request with a 5 s
     * interval and a 2 s fastest interval. When the failure can be resolved, the system dialog
     * starts with REQUEST_CHECK_SETTINGS and its outcome arrives in onActivityResult. Other
     * failure codes fall through the switch with no action.
     */
    public final void checkLocationSettings() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);

        ArrayList<LocationRequest> arrayList = new ArrayList<>();
        LocationRequest locationRequest1 = locationRequest;
        if (locationRequest1 != null) {
            arrayList.add(locationRequest1);
        }

        final LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(arrayList).setAlwaysShow(true).build();
        final SettingsClient settingsClient = LocationServices.getSettingsClient(getApplicationContext());
        final Task<LocationSettingsResponse> settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        settingsTask.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the check fails. On success nothing
                    // further runs from here.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(Sign_Up.this, REQUEST_CHECK_SETTINGS);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                // Only a RESULT_OK from the settings resolution calls fetchLocation again, three
                // seconds later through a Handler on the current looper. A pending sign-up then
                // resumes because signUpRequested is still set.
                if (resultCode == Activity.RESULT_OK) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchLocation();
                        }
                    }, 3000);
                }
                break;
        }
    }

    /**
     * Reads a location and its address, then continues a pending sign-up. When neither provider is
     * enabled it only starts checkLocationSettings, which can lead back here through
     * onActivityResult. Otherwise it tries the network provider first and GPS second, saves each
     * fix as 'lat,lng' in 'sp_location', and geocodes the coordinates. Any exception, including a
     * geocoder I/O failure, re-enables the sign-up button.
     */
    public void fetchLocation() {
        try {
            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            //getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            //getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gpsEnabled && !networkEnabled) {
                //GPS and Network is Not Enabled, Now call setting api which gives gps settings dialog
                checkLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        // Registers for updates every 60 s or 10 m. The listener methods are
                        // empty, so only the provider's last known location sets the fields.
                        // SecurityException is caught when the permission is missing.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                // The saved string is, for example, '12.97,77.59', which
                                // validateSignUpForm splits on the comma to restore both values.
                                String lat_lng = latitude + "," + longitude;
                                AppUtils.getPreferences(this).edit()
                                        .putString("sp_location", lat_lng).apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                // GPS is consulted only when the network provider gave no last known location, so
                // a network fix wins even when GPS is on.
                if (gpsEnabled && lastLocation == null) {
                    try {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                String lat_lng = latitude + "," + longitude;
                                AppUtils.getPreferences(this).edit()
                                        .putString("sp_location", lat_lng).apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                // A mock fix stops the flow with an exit dialog before geocoding. The return also
                // skips validateSignUpForm.
                if (lastLocation != null && lastLocation.isFromMockProvider()) {
                    b6.b_2 builder = new b6.b_2(this);
                    builder.a.n = false;
                    builder.a.d = getResources().getDrawable(R.drawable.ic_warning_20);
                    builder.a.e = "App Exit";
                    builder.a.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                    builder.a.h = "Ok";
                    builder.a.i = new SignUpDialogListener(this);
                    builder.a().show();
                    return;
                }

                // Asks the geocoder for one result at the current latitude and longitude. If no
                // fix was read, these keep their earlier values, which are 0 and 0 on first use.
                Geocoder geocoder = new Geocoder(this, Locale.US);
                List<Address> addressList = geocoder.getFromLocation(latitude, longitude,
                        1);

                if (addressList != null && addressList.size() > 0) {

                    Address address = addressList.get(0);

                    city = address.getLocality();
                    state = address.getAdminArea();
                    country = address.getCountryName();
                    postalCode = address.getPostalCode();
                    // Uses the first address line when it is non-empty and the city otherwise. For
                    // example, a blank first line in a locality named Pune gives addressLine
                    // 'Pune'.
                    addressLine = AppUtils.isNotEmpty(address.getAddressLine(0)) ? address.getAddressLine(0) : city;
                    // The comparison ignores case, and the geocoder uses a US locale, so country
                    // names come back in English. Any country other than India replaces city and
                    // state with a placeholder, while country and postal code are kept.
                    if (!"India".equalsIgnoreCase(country)) {
                        city = "XyzAbc";
                        state = "XyzAbc";
                    }
                }

                // rootView serves as the Snackbar anchor for validation messages.
                if (signUpRequested)
                    validateSignUpForm(rootView);
            }

        } catch (Exception e) {
            e.printStackTrace();
            signUpButton.setEnabled(true);
        }
    }

    /**
     * These empty callbacks satisfy LocationListener. Updates requested in fetchLocation arrive
     * here and are dropped.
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

    @Override
    protected void onDestroy() {
        // locationManager is only set by fetchLocation, so the null check covers screens where it
        // never ran. Removing updates ends the registrations made there.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 1221 is the request code used by sign_up, handleEmployeeCodeResponse and
        // handleReferralResponse. The permission is rechecked instead of reading grantResults, and
        // when granted the flow resumes at fetchLocation. When denied, the rationale branch and
        // the other branch show the same text but attach different click handlers.
        switch (requestCode) {
            case 1221:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation();
                } else {
                    // Check if we should show an explanation
                    if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        //Show permission explanation dialog...
                        b6.b_2 builder = new b6.b_2(this);
                        builder.a.n = false;
                        builder.a.d = getResources().getDrawable(R.drawable.ic_warning_20);
                        builder.a.e = "Location Permission";
                        builder.a.g = "Allow location permission";
                        builder.a.h = "Ok";
                        builder.a.i = new SignUpLocationPermissionListener(this);
                        builder.a().show();
                    } else {
                        //Never ask again selected, or device policy prohibits the app from having that permission.
                        b6.b_2 builder = new b6.b_2(this);
                        builder.a.n = false;
                        builder.a.d = getResources().getDrawable(R.drawable.ic_warning_20);
                        builder.a.e = "Location Permission";
                        builder.a.g = "Allow location permission";
                        builder.a.h = "Ok";
                        builder.a.i = new SignUpPermissionDialogClick(this);
                        builder.a().show();
                    }
                }
                break;
        }
    }

    /**
     * Validates the account number and IFSC through AppUtils, then counts the attempt before
     * sending, and the saved count stays even if the request fails. For example, a stored 2
     * becomes 3, the support text is shown and the request is still sent. A stored 3 becomes 4,
     * which reaches the else branch, shows a toast and returns without a request.
     */
    public void pressVerify(View view) {
        if (!AppUtils.validateAccountField(accountNumberEdit, true, "Please enter valid bank account number")) {
            Toast.makeText(this, "Please enter valid bank account number", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.validateIfscField(ifscCodeEdit, true, "Please enter valid IFSC code")) {
            Toast.makeText(this, "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences preferences = AppUtils.getPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        int attemps = preferences.getInt("sp_bank_details_verify_count", 0) + 1;
        editor.putInt("sp_bank_details_verify_count", attemps);
        editor.apply();
        if (attemps == 1)
            tvBankDetailsVerifyCount.setText("You have 2 attempts to verify your account");
        else if (attemps == 2)
            tvBankDetailsVerifyCount.setText("You have 1 attempts to verify your account");
        else if (attemps == 3)
            tvBankDetailsVerifyCount.setText("Please contact customer support");
        else {
            tvBankDetailsVerifyCount.setText("Please contact customer support");
            Toast.makeText(this, "Please contact customer support", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            loadingDialog.dialog.show();

            // The trimmed account number and IFSC are sent encrypted, and SignUpDataHandler
            // receives the cipher to read the reply.
            AesCipher cipher = new AesCipher();
            String plainData = new JSONObject()
                    .put("account_number", accountNumberEdit.getText().toString().trim())
                    .put("ifsc_code", ifscCodeEdit.getText().toString().trim())
                    .toString();

            String encData = cipher.encrypt(plainData)
                    .trim();
            apiService.verifyBankDetails(encData)
                    .enqueue(new SignUpDataHandler(Sign_Up.this, cipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }

    }

    /**
     * Entry point of the sign-up button. Empty referral or employee codes are replaced by default
     * resource strings, and comparing against those defaults picks the first step. A non-default
     * referral code is checked on the server first. Otherwise a non-default employee code is
     * checked. Otherwise the flow goes straight to location permission and fetchLocation.
     */
    public void sign_up(View view) {
        signUpRequested = true;
        signUpButton.setEnabled(false);

        String referralCode = ApiClientFactory.getStringFromEditText(referralCodeEdit);
        if (!AppUtils.isNotEmpty(referralCode))
            referralCode = getString(R.string.referral_code);
        String employeeCode = ApiClientFactory.getStringFromEditText(employeeCodeEdit);
        if (!AppUtils.isNotEmpty(employeeCode))
            employeeCode = getString(R.string.employee_code);

        if (!referralCode.equals(getString(R.string.referral_code))) {
            // The employee code is compared now because the referral reply is handled later, in
            // handleReferralResponse.
            employeeCodeEntered = !employeeCode.equals(getString(R.string.employee_code));
            try {
                loadingDialog.dialog.show();
                // The payload rereads referralCodeEdit rather than using the defaulted value. This
                // branch runs only when that value differs from the default.
                String plainData = new JSONObject()
                        .put("referral_code", referralCodeEdit.getText().toString().trim())
                        .toString();

                AesCipher cipher = new AesCipher();
                String encData = cipher.encrypt(plainData)
                        .trim();

                apiService.checkReferralCode(encData)
                        .enqueue(new SignUpCallback4(this, cipher));
            } catch (Exception e) {
                loadingDialog.dismissLoading();
                signUpButton.setEnabled(true);
            }
        } else if (!employeeCode.equals(getString(R.string.employee_code))) {
            checkEmployeeCode();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                fetchLocation();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
            }
        }
    }

    /**
     * Flips employeeCodeVisible and the layout visibility together so the two stay in step.
     */
    public void toggleEmployeeCodeView(View view) {
        if (employeeCodeVisible) {
            employeeCodeVisible = false;
            employeeCodeLayout.setVisibility(View.GONE);
        } else {
            employeeCodeVisible = true;
            employeeCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the trimmed employee code and handles the reply inline. When response.a() is true and
     * response.b is not null, the body is decrypted with the same cipher and passed to
     * handleEmployeeCodeResponse. A null body, a false response.a() or a decryption error
     * re-enables the sign-up button.
     */
    public final void checkEmployeeCode() {
        try {
            loadingDialog.dialog.show();

            String plainData = new JSONObject()
                    .put("emp_code", employeeCodeEdit.getText().toString().trim())
                    .toString();

            AesCipher cipher = new AesCipher();
            String encData = cipher.encrypt(plainData)
                    .trim();
            apiService.checkEmployeeCode(encData)
                    .enqueue(new d_2<String>() {

                        @Override
                        public void b(wb.b_2<String> call, n_2<String> response) {
                            loadingDialog.dismissLoading();
                            if (response.a()) {
                                String encData = response.b;
                                if (encData == null) {
                                    signUpButton.setEnabled(true);
                                    return;
                                }

                                try {
                                    String decData = cipher.decrypt(encData)
                                            .trim();
                                    handleEmployeeCodeResponse(Sign_Up.this, decData);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    signUpButton.setEnabled(true);
                                }

                            } else {
                                signUpButton.setEnabled(true);
                            }
                        }

                        // The callback that receives a Throwable shows a network error as well as
                        // re-enabling the button.
                        @Override
                        public void a(wb.b_2<String> call, Throwable throwable) {
                            loadingDialog.dismissLoading();
                            AppUtils.showNetworkError(Sign_Up.this);
                            signUpButton.setEnabled(true);
                        }
                    });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
            signUpButton.setEnabled(true);
        }
    }

    /**
     * Sends the registration. It stops with an 'Invalid User Name' toast unless usernameAvailable
     * is true. It replaces empty referral and employee codes with the resource defaults and adds
     * device identifiers and the geocoded location. State and city appear twice, once plainly and
     * once under geo keys; pincode comes from the postalCode parameter but geopincode from the
     * field.
     */
    public final void submitSignUp(String name, String lastName, String email, String password, String mobile, String appName,
                                   String firebaseToken, String referralCode, String postalCode, String addressLine) {
        try {
            if (!usernameAvailable) {
                signUpButton.setEnabled(true);
                AppUtils.showToast(this, "Invalid User Name", Toast.LENGTH_SHORT);
                return;
            }

            if (!AppUtils.isNotEmpty(referralCode))
                referralCode = getString(R.string.referral_code);
            String employeeCode = employeeCodeEdit.getText().toString().trim();
            if (employeeCode.isEmpty())
                employeeCode = getString(R.string.employee_code);

            loadingDialog.dialog.show();

            String macId = AppUtils.getMacId(this);
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            AesCipher cipher = new AesCipher();
            // Any null value here, such as deviceId or a state that was never geocoded, makes
            // JSONObject.put drop that key instead of sending null.
            String signature = new JSONObject()
                    .put("name", name)
                    .put("last_name", lastName)
                    .put("username", getUsername())
                    .put("email", email)
                    .put("password", password)
                    .put("mobile", mobile)
                    .put("app", appName)
                    .put("firebase_token", firebaseToken)
                    .put("version", "1.6")
                    .put("state", state)
                    .put("city", city)
                    .put("referral_code", referralCode)
                    .put("macid", macId)
                    .put("deviceid", deviceId)
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("address", addressLine)
                    .put("pincode", postalCode)
                    .put("geocity", city)
                    .put("geostate", state)
                    .put("geocountry", country)
                    .put("geopincode", this.postalCode)
                    .put("emp_code", employeeCode)
                    .toString();

            String encData = cipher.encrypt(signature)
                    .trim();
            apiService.signUp(encData)
                    .enqueue(new d_2<SaveData>() {
                        @Override
                        public void b(wb.b_2<SaveData> call, n_2<SaveData> response) {
                            try {
                                loadingDialog.dismissLoading();
                                // On code 200, each returned field is decrypted with the request's
                                // cipher and the profile is cached with contact status 'Inactive'.
                                // OtpVerfications then starts with phone, OTP, app name, name and
                                // a from value of 1, and finish removes this screen. Code 204 also
                                // clears both code fields; 203 and other codes only toast the
                                // server message. A null body or failed decryption reaches the
                                // catch, which re-enables the button.
                                if (response.a()) {
                                    SaveData saveData = response.b;
                                    if (saveData.getCode().equals(("200"))) {
                                        String name = cipher.decrypt(saveData.getData().getName()).trim();
                                        String lastName = cipher.decrypt(saveData.getData().getLastName()).trim();
                                        String mobile = cipher.decrypt(saveData.getData().getMobile()).trim();
                                        String otp = cipher.decrypt(saveData.getData().getOtp()).trim();
                                        String empId = cipher.decrypt(saveData.getData().getDpId()).trim();
                                        String email = cipher.decrypt(saveData.getData().getEmail()).trim();
                                        String state = cipher.decrypt(saveData.getData().getState()).trim();
                                        String city = cipher.decrypt(saveData.getData().getCity()).trim();
                                        String address = cipher.decrypt(saveData.getData().getAddress()).trim();
                                        String postalCode = cipher.decrypt(saveData.getData().getPincode()).trim();

                                        AppUtils.getPreferences(Sign_Up.this)
                                                .edit()
                                                .putString("sp_emp_id", empId)
                                                .putString("sp_email", email)
                                                .putString("sp_emp_name", name)
                                                .putString("sp_emp_last_name", lastName)
                                                .putString("sp_emp_state", state)
                                                .putString("sp_emp_contact", mobile)
                                                .putString("sp_emp_contact_status", "Inactive")
                                                .putString("sp_postcode", postalCode)
                                                .putString("sp_city", city)
                                                .putString("sp_address", address)
                                                .apply();
                                        Intent intent = new Intent(Sign_Up.this, OtpVerfications.class);
                                        intent.putExtra("phone", mobile);
                                        intent.putExtra("otp", otp);
                                        intent.putExtra("app", appName);
                                        intent.putExtra("name", name);
                                        intent.putExtra("from", 1);
                                        startActivity(intent);
                                        finish();

                                    } else if (saveData.getCode().equals(("204"))) {
                                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                                        referralCodeEdit.setText("");
                                        employeeCodeEdit.setText("");
                                        signUpButton.setEnabled(true);
                                    } else if (saveData.getCode().equals(("203"))) {
                                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                                        signUpButton.setEnabled(true);
                                    } else {
                                        Toast.makeText(Sign_Up.this, saveData.getMessage(), Toast.LENGTH_LONG).show();
                                        signUpButton.setEnabled(true);
                                    }
                                } else {
                                    signUpButton.setEnabled(true);
                                }
                            } catch (Exception e) {
                                signUpButton.setEnabled(true);
                                e.printStackTrace();
                            }
                        }

                        // The callback that receives a Throwable shows a network error and
                        // re-enables the button.
                        @Override
                        public void a(wb.b_2<SaveData> call, Throwable throwable) {
                            loadingDialog.dismissLoading();
                            AppUtils.showNetworkError(Sign_Up.this);
                            signUpButton.setEnabled(true);
                        }
                    });
        } catch (Exception e) {
            loadingDialog.dismissLoading();
            signUpButton.setEnabled(true);
        }
    }

    /**
     * Checks the form in a fixed order and reports only the first failure, in a Snackbar on view,
     * then re-enables the sign-up button. When every check passes, it sends the mobile number to
     * checkPermissions and returns early. The button stays disabled while SignUpCallback works
     * with all the collected values.
     */
    public void validateSignUpForm(View view) {
        // A coordinate of exactly 0 counts as missing. 'sp_location' holding '12.97,77.59' splits
        // into two parts and restores both values. An absent key yields the empty default, which
        // splits into one part and leaves the coordinates unchanged.
        if(latitude == 0 || longitude == 0) {
            String[] lat_lng = AppUtils.getPreferences(this).getString("sp_location", "").split(",");
            if (lat_lng.length >= 2) {
                String lat = lat_lng[0].trim();
                String lng = lat_lng[1].trim();
                latitude = Double.parseDouble(lat);
                longitude = Double.parseDouble(lng);
            }
        }

        String firstName = ApiClientFactory.getStringFromEditText(nameEdit);
        String lastName = ApiClientFactory.getStringFromEditText(lastNameEdit);
        String email = ApiClientFactory.getStringFromEditText(emailEdit);
        String referralCode = ApiClientFactory.getStringFromEditText(referralCodeEdit);
        String confirmPassword = ApiClientFactory.getStringFromEditText(confirmPasswordEdit);
        String password = ApiClientFactory.getStringFromEditText(passwordEdit);
        String mobile = ApiClientFactory.getStringFromEditText(etPhone);
        String appName = "sampleapp";
        // SessionManager.get(this) runs before SessionManager.context is read for the stored
        // 'sp_token'. That value, possibly null, is passed to SignUpCallback in the position that
        // submitSignUp names firebaseToken.
        SessionManager.get(this);
        String sToken =
                AppUtils.getPreferences(SessionManager.context)
                        .getString("sp_token", null);

        // The first name must contain only letters and spaces and be longer than 3 characters:
        // 'Ravi' passes, 'Raj' fails on length and 'R2D2' fails on characters.
        boolean lettersOnly = Pattern.compile("^[a-zA-Z ]+$").matcher(firstName).matches();
        String message;
        if (!firstName.isEmpty()) {
            if (lettersOnly) {
                if (firstName.length() > 3) {
                    if (!lastName.isEmpty()) {
                        if (!email.isEmpty()) {
                            if (Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches()) {
                                // postalCode and addressLine are set only by geocoding in
                                // fetchLocation, and the username comes from usernameEdit. A
                                // missing address or username therefore ends here with the generic
                                // empty-fields message.
                                if (AppUtils.isNotEmpty(firstName, lastName, confirmPassword, password, mobile, appName, postalCode, addressLine, getUsername())) {
                                    if (password.length() >= 6) {
                                        if (password.equals(confirmPassword)) {
                                            // The mobile number takes an optional plus with up to
                                            // two zeros and 91, optionally followed by a hyphen,
                                            // or a single leading 0, then ten digits starting with
                                            // 6 to 9. '+91-9876543210' and '09876543210' pass;
                                            // '5876543210' fails.
                                            if (Pattern.compile("^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6789]\\d{9}$", Pattern.CASE_INSENSITIVE).matcher(mobile).matches()) {
                                                if (termsAccepted) {
                                                    try {
                                                        loadingDialog.dialog.show();

                                                        AesCipher cipher = new AesCipher();

                                                        String plainData = new JSONObject()
                                                                .put("mobile", mobile)
                                                                .toString();

                                                        String encData = cipher.encrypt(plainData)
                                                                .trim();
                                                        apiService.checkPermissions(encData)
                                                                .enqueue(new SignUpCallback(this, cipher, firstName, lastName, email, password, mobile, appName, sToken,
                                                                        referralCode, postalCode, addressLine));
                                                        return;
                                                    } catch (Exception e) {
                                                        loadingDialog.dismissLoading();
                                                        signUpButton.setEnabled(true);
                                                        return;
                                                    }
                                                } else {
                                                    message = "Please Accept terms & conditions!";
                                                }
                                            } else {
                                                message = "PLEASE ENTER VALID MOBILE NUMBER!";
                                            }
                                        } else {
                                            message = "PASSWORD MISMATCH!";
                                        }
                                    } else {
                                        message = "PASSWORD LENGTH IS MINIMUM 6 CHARACTER";
                                    }
                                } else {
                                    message = "FIELDS CAN'T BE EMPTY!";
                                }
                            } else {
                                message = "Please enter valid email id";
                            }
                        } else {
                            message = "Please enter email id";
                        }
                    } else {
                        message = "Please enter last name";
                    }
                } else {
                    message = "First name field accept min. 4 character";
                }
            } else {
                message = "First name field accept only alphabet character";
            }
        } else {
            message = "Please enter first name";
        }
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        signUpButton.setEnabled(true);
    }

    /**
     * Read fresh on each call, so submitSignUp sends the current text even if it changed after the
     * availability check.
     */
    public final String getUsername() {
        return ApiClientFactory.getStringFromEditText(usernameEdit);
    }

    /**
     * Acts on a decrypted employee-code reply by its integer 'code'. 200 continues to location
     * permission or fetchLocation. 203 reopens the employee field and shows the server message as
     * a toast and a field error. Any other code toasts the message, and optString gives an empty
     * string when it is absent. Unparseable JSON or a missing 'code' reaches the catch, which
     * re-enables the button.
     */
    public static void handleEmployeeCodeResponse(Sign_Up activity, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("code") == 200) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
                    activity.fetchLocation();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
                }
            } else if (obj.getInt("code") == 203) {
                activity.employeeCodeVisible = true;
                activity.employeeCodeLayout.setVisibility(View.VISIBLE);
                AppUtils.showToast(activity, obj.getString("message"), Toast.LENGTH_SHORT);
                activity.employeeCodeEdit.setError(obj.getString("message"));
                activity.signUpButton.setEnabled(true);
            } else {
                AppUtils.showToast(activity, obj.optString("message"), Toast.LENGTH_SHORT);
                activity.signUpButton.setEnabled(true);
            }

        } catch (Exception e) {
            activity.signUpButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Handles a referral reply with the same codes. On 200 it chains to checkEmployeeCode when
     * sign_up saw an employee code, and goes to location otherwise. On 203 it shows the referral
     * field and raises lookingAroundCount, so the next tap on looking_around hides the field
     * again.
     */
    public static void handleReferralResponse(Sign_Up activity, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("code") == 200) {
                if (activity.employeeCodeEntered) {
                    activity.checkEmployeeCode();
                } else {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        activity.fetchLocation();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
                    }
                }
            } else if (obj.getInt("code") == 203) {
                activity.lookingAroundCount++;
                activity.referralCodeLayout.setVisibility(View.VISIBLE);
                AppUtils.showToast(activity, obj.getString("message"), Toast.LENGTH_SHORT);
                activity.referralCodeEdit.setError(obj.getString("message"));
                activity.signUpButton.setEnabled(true);
            } else {
                AppUtils.showToast(activity, obj.optString("message"), Toast.LENGTH_SHORT);
                activity.signUpButton.setEnabled(true);
            }

        } catch (Exception e) {
            activity.signUpButton.setEnabled(true);
            e.printStackTrace();
        }
    }

    /**
     * Reads the key 'Code' with a capital C, unlike the other handlers. 201 marks the username as
     * taken and sets a field error, and 200 marks it as available. Other codes or a parse failure
     * leave usernameAvailable unchanged, and the sign-up button is not touched here.
     */
    public static void handleUsernameCheck(Sign_Up activity, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("Code") == 201) {
                activity.usernameAvailable = false;
                AppUtils.showToast(activity, obj.getString("message"), Toast.LENGTH_SHORT);
                activity.usernameEdit.setError("Username Already Exist!");

            } else if (obj.getInt("Code") == 200) {
                activity.usernameAvailable = true;
                AppUtils.showToast(activity, obj.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the 'data' string into the account holder field after removing title prefixes. The
     * two-space variants are replaced before the one-space ones and each result is trimmed, so
     * 'Mr.  A Kumar' becomes 'A Kumar'. String.replace removes every occurrence, not only a
     * leading one. The field is then checked with AppUtils.validateNotEmpty.
     */
    public static void fillAccountHolderName(Sign_Up activity, String json) {
        try {
            JSONObject obj = new JSONObject(json);

            String name = obj.getString("data");
            name = name.replace("Mr.  ", "").trim();
            name = name.replace("Mr  ", "").trim();
            name = name.replace("Mr. ", "").trim();
            name = name.replace("Mr ", "").trim();
            activity.accountHolderEdit.setText(name);
            AppUtils.validateNotEmpty(activity.accountHolderEdit, "Please enter bank name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the 'data' array and loads each entry's 'banner_url' with Picasso into the same
     * ImageView, with SignUpCallback5 attached. A non-empty URL stores dialog.c() in bonusDialog,
     * and an empty one calls dismiss on whatever bonusDialog holds. An empty array does nothing,
     * and any exception is only printed.
     */
    public static void showBonusBanner(Sign_Up activity, String json, e_2.a_2 dialog, View dialogView) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ImageView ivBonusAlert = dialogView.findViewById(R.id.ivBonusAlert);
                String imageUrl = obj.getString("banner_url");
                RequestCreator request = Picasso.get().load(imageUrl);
                request.resize(1000, 1000);    // resizes the image to these dimensions (in pixel)
                request.into(ivBonusAlert, new SignUpCallback5(activity));

                if (AppUtils.isNotEmpty(imageUrl))
                    activity.bonusDialog = dialog.c();
                else
                    activity.bonusDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device's ANDROID_ID to the server before registering. Without an id it calls
     * submitSignUp right away with the same arguments. Otherwise it sends the id encrypted and
     * hands every sign-up argument, with the cipher, to SignUpCallback2. JSON or encryption errors
     * hide the loading dialog and re-enable the button.
     */
    public static void registerWithDeviceId(Sign_Up activity, String name, String lastName, String email, String password,
                                            String mobile, String appName, String firebaseToken, String referralCode,
                                            String postalCode, String addressLine) {
        try {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if(deviceId == null) {
                activity.submitSignUp(name, lastName, email, password, mobile, appName, firebaseToken, referralCode, postalCode, addressLine);
                return;
            }

            activity.loadingDialog.dialog.show();

            AesCipher cipher = new AesCipher();
            String plainData = new JSONObject()
                    .put("deviceid", deviceId)
                    .toString();

            String encData = cipher.encrypt(plainData)
                    .trim();
            activity.apiService.blockDeviceId(encData)
                    .enqueue(new SignUpCallback2(activity, cipher, name, lastName, email, password, mobile, appName, firebaseToken, referralCode, postalCode, addressLine));
        } catch (Exception e) {
            activity.loadingDialog.dismissLoading();
            activity.signUpButton.setEnabled(true);
        }
    }
}
