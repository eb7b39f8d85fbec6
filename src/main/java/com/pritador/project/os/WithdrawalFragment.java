/*
 * Builds the withdrawal screen as a fragment. It fills in saved bank details, wires the IFSC
 * lookup, PAN, Aadhaar OTP and UPI checks, and fires startup requests for KYC, state, PAN and
 * limits. Those responses go to callback objects that receive this fragment, so the public flags
 * and limits here are state shared with them. Most requests send a JSON body encrypted by a fresh
 * AesCipher and the stored bearer token through withdrawalApi, after showing loader.dialog. The
 * withdraw button runs a fixed chain: location permission, provider and mock-location checks, form
 * validation, then an Aadhaar/account block check. That check leads to a device block and logout,
 * a bank-detail save, UPI verification, or a session check. Within this class, startWithdrawal is
 * reached only from that session check when the session is live.
 */
package com.pritador.project.os;

import android.app.Activity;
import okhttp3.OkHttpClient;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import f1.Fragment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import app.handlers.AesCipher;
import app.handlers.CaptchaRefreshTask;
import app.handlers.IfscTextWatcher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.MockLocationExitClick;
import app.handlers.PanStatusCallback;
import app.handlers.WithdrawalBlockCallback;
import app.handlers.Placeholder;
import app.handlers.WithdrawalAadhaarHandler;
import app.handlers.WithdrawalBankListCallback;
import app.handlers.WithdrawalCallback;
import app.handlers.WithdrawalCallback3;
import app.handlers.WithdrawalDashboardClick;
import app.handlers.WithdrawalKycCallback;
import app.handlers.WithdrawalLocationPermissionClick;
import app.handlers.WithdrawalPermissionSettingsClick;
import app.handlers.WithdrawalStateCallback;
import app.handlers.WithdrawalSubmitHandler;
import app.handlers.WithdrawalUploadCallback;
import app.handlers.WithdrawalUpiVerifyCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.network.ApiClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

import s.e_2;

import utils.AppUtils;

import app.api.ApiService;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import org.greenrobot.eventbus.EventBus;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class WithdrawalFragment extends Fragment implements LocationListener {

    /**
     * Retrofit service built in onCreateView; every request method in this class dereferences it,
     * so none of them can run before the view has been created.
     */
    public ApiService withdrawalApi;
    /**
     * Sent as "clientid" in saveBankDetails; this class only reads it, never assigns it.
     */
    public String clientId;
    /**
     * Set from the first geocoded address each time fetchLocationAndValidate gets a non-empty
     * geocoder result.
     */
    public String countryName;
    /**
     * One-shot guard for setUserVisibleHint: cleared on the first visible call so the account-type
     * and block requests go out once per fragment instance.
     */
    public boolean firstVisible = true;
    /**
     * Taken from the last known network or GPS fix in fetchLocationAndValidate; they keep their
     * previous values (0.0 at first) when no fix is read, and the geocoder lookup uses whatever
     * they hold.
     */
    public double latitude, longitude;
    public static final int zeroCode = 0;
    /**
     * Compared with "no" in startWithdrawal; it is set to "yes" just before the withdrawal request
     * is built, and nothing in this class sets it back, so later calls skip the request block.
     */
    public String pendingWithdraw = "no";
    /**
     * Inclusive bounds for one withdrawal, replaced by applyAmountLimits. With these defaults, 999
     * or 50001 is rejected, while 1000 and 50000 pass.
     */
    public int minAmount = 1000;
    public int maxAmount = 50000;
    /**
     * Amounts strictly above this need panVerified; with the default 10000, an amount of 10000
     * skips the PAN step and 10001 shows it.
     */
    public int panThreshold = 10000;
    /**
     * Lets the UPI field's touch listener show the KYC/UPI alert only on the first touch in this
     * instance.
     */
    public boolean kycDialogPending = true;
    /**
     * When true, startWithdrawal stops at its first check with a toast; this class only reads it.
     */
    public boolean withdrawalBlocked;
    /**
     * FileProvider URI handed to the camera as its output target; onActivityResult opens the same
     * URI for request code 1001.
     */
    public Uri photoUri;
    /**
     * state is sent as the "state" field of the withdrawal request; this class only reads it, and
     * a null value drops the key from the JSONObject.
     */
    public String yesFlag = "yes", state;
    public TextView upiSupportText, contactSupportKycText, contactSupportPanText, amountLimitsText, walletText, panStatusText;
    public CaptchaImageView captchaImage;
    public Button withdrawButton, verifyUpiButton, verifyKycButton, cancelButton, verifyPanButton, verifyAadhaarButton;
    public LoadingDialog loader;
    /**
     * Gate flags. upiVerified is set by handleUpiVerifyResponse, and saveBankDetails clears
     * aadhaarMode on status 1. While aadhaarMode is true, validateBankForm also needs the Aadhaar
     * number and OTP, and startWithdrawal refuses with "Please verify KYC". panVerified lifts the
     * PAN step for amounts above panThreshold.
     */
    public boolean upiVerified, aadhaarMode, panVerified;
    /**
     * Kept in a field so the dialog's OK listener, which runs after onTouch has returned, can
     * dismiss it.
     */
    public e_2 kycAlertDialog;
    public LinearLayout kycLayout, panLayout, panNumberLayout, upiVerifySupportLayout, withdrawCancelLayout, enterAmountLayout,
            aadhaarBankLayout, upiLayout, kycUpiNewUserLayout;
    public TextInputEditText accountHolderInput, accountNumberInput, ifscInput, bankNameInput, panInput, aadhaarInput, aadhaarOtpInput, upiInput;
    public TextInputEditText amountInput;
    public ImageView regenImage;
    public ProgressDialog progressDialog;
    public RadioButton cameraRadio, galleryRadio;
    /**
     * Rebuilt on every checkLocationSettings call; nothing else in this class reads it.
     */
    public LocationRequest locationRequest;
    public List<String> upiProviders = new ArrayList<>();
    /**
     * Snapshot of the two providers' enabled state, taken at the start of each
     * fetchLocationAndValidate call.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    public LocationManager locationManager;
    /**
     * Once the network provider yields a fix, the GPS provider is not queried in that call; the
     * mock-location check runs on this value.
     */
    public Location lastLocation;
    /**
     * Parent for showSnackbar; assigned in onCreateView from co_ordinator_with.
     */
    public CoordinatorLayout coordinatorLayout;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.pritador.game.superbook.R.layout.activity_withdraw, container, false);
        view.findViewById(com.pritador.game.superbook.R.id.app_bar_payment).setVisibility(View.GONE);

        loader = new LoadingDialog(i());
        LinearLayout bankDetailsLayout = view.findViewById(com.pritador.game.superbook.R.id.llBankDetails);
        withdrawButton = view.findViewById(com.pritador.game.superbook.R.id.bWithdraw);
        verifyUpiButton = view.findViewById(com.pritador.game.superbook.R.id.btnVerifyUpiId);
        verifyKycButton = view.findViewById(com.pritador.game.superbook.R.id.btnVerifyKyc);
        cancelButton = view.findViewById(com.pritador.game.superbook.R.id.bCancel);
        verifyPanButton = view.findViewById(com.pritador.game.superbook.R.id.btnVerifyPAN);
        verifyAadhaarButton = view.findViewById(com.pritador.game.superbook.R.id.btnVerifyAadhaar);
        kycLayout = view.findViewById(com.pritador.game.superbook.R.id.llKYC);
        panLayout = view.findViewById(com.pritador.game.superbook.R.id.llPAN);
        panNumberLayout = view.findViewById(com.pritador.game.superbook.R.id.llPANNumber);
        upiVerifySupportLayout = view.findViewById(com.pritador.game.superbook.R.id.llUpiVerifySupport);
        withdrawCancelLayout = view.findViewById(com.pritador.game.superbook.R.id.llWithdrawCancel);
        enterAmountLayout = view.findViewById(com.pritador.game.superbook.R.id.llEnterAmount);
        aadhaarBankLayout = view.findViewById(com.pritador.game.superbook.R.id.llBankDetailsAadhaar);
        upiLayout = view.findViewById(com.pritador.game.superbook.R.id.llUpi);
        kycUpiNewUserLayout = view.findViewById(com.pritador.game.superbook.R.id.llKycVerifyUpiNewUser);
        LinearLayout layout_view_account_bank = view.findViewById(com.pritador.game.superbook.R.id.layout_view_account_bank);
        accountHolderInput = view.findViewById(com.pritador.game.superbook.R.id.edt_account_holder_name);
        accountNumberInput = view.findViewById(com.pritador.game.superbook.R.id.edt_account_number);
        ifscInput = view.findViewById(com.pritador.game.superbook.R.id.edt_ifsc_code);
        bankNameInput = view.findViewById(com.pritador.game.superbook.R.id.edt_bank_name);

        // A saved value fills its input and disables it, so stored bank details can't be edited
        // here. An empty stored value leaves the field blank and editable; for example, only a
        // saved IFSC locks just the IFSC field.
        s1.PrefsStore sf = AppUtils.getPreferences(i());
        String accountHolderName = sf.getString("sp_account_holder_name", "");
        String accountNumber = sf.getString("sp_account_number", "");
        String ifscCode = sf.getString("sp_ifsc_code", "");
        String bankName = sf.getString("sp_bank_name", "");

        if (!accountHolderName.isEmpty()) {
            accountHolderInput.setText(accountHolderName);
            accountHolderInput.setEnabled(false);
        }
        if (!accountNumber.isEmpty()) {
            accountNumberInput.setText(accountNumber);
            accountNumberInput.setEnabled(false);
        }
        if (!ifscCode.isEmpty()) {
            ifscInput.setText(ifscCode);
            ifscInput.setEnabled(false);
        }
        if (!bankName.isEmpty()) {
            bankNameInput.setText(bankName);
            bankNameInput.setEnabled(false);
        }
        panInput = view.findViewById(com.pritador.game.superbook.R.id.txtPANNumber);
        aadhaarInput = view.findViewById(com.pritador.game.superbook.R.id.txtAadhaarNumber);
        aadhaarOtpInput = view.findViewById(com.pritador.game.superbook.R.id.txtAadhaarVerifyOtp);
        upiInput = view.findViewById(com.pritador.game.superbook.R.id.txtUpiId);
        cameraRadio = (RadioButton) view.findViewById(com.pritador.game.superbook.R.id.radio_camera);
        galleryRadio = (RadioButton) view.findViewById(com.pritador.game.superbook.R.id.radio_gallery);


        upiProviders.add("SELECT UPI");
        upiProviders.add("GOOGLE PAY");
        upiProviders.add("PHONE PAY");
        upiProviders.add("PAYTM");
        upiProviders.add("BHIM");



        coordinatorLayout = view.findViewById(com.pritador.game.superbook.R.id.co_ordinator_with);

        String hum = sf.getString("sp_emp_id", null);

        amountInput = view.findViewById(com.pritador.game.superbook.R.id.edit_amount_edt_withdraw);
        walletText = view.findViewById(com.pritador.game.superbook.R.id.wallet_text_v_withdraw);
        final TextView kycText = view.findViewById(com.pritador.game.superbook.R.id.tvKyc);
        panStatusText = view.findViewById(com.pritador.game.superbook.R.id.tvPAN);
        contactSupportPanText = view.findViewById(com.pritador.game.superbook.R.id.tvContactSupportPAN);
        contactSupportKycText = view.findViewById(com.pritador.game.superbook.R.id.tvContactSupportKYC);
        upiSupportText = view.findViewById(com.pritador.game.superbook.R.id.tvUpiVerifySupport);
        amountLimitsText = view.findViewById(com.pritador.game.superbook.R.id.tvWithdrawAmountLimits);
        CoordinatorLayout coordinatorLayout = view.findViewById(com.pritador.game.superbook.R.id.co_ordinator_with);

        // The logging interceptor is set to level NONE, so it records nothing; connect, read and
        // write timeouts are one minute each.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = ApiClientFactory.newClientBuilder();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        httpClient.connectTimeout(1, timeUnit);
        timeUnit = TimeUnit.MINUTES;
        httpClient.readTimeout(1, timeUnit);
        timeUnit = TimeUnit.MINUTES;
        httpClient.writeTimeout(1, timeUnit);
        httpClient.addInterceptor(interceptor);
        OkHttpClient client = httpClient.build();

        // Lenient Gson accepts loosely formed JSON. The scalars converter and this Gson go to
        // ApiClientFactory with the builder's converter list, and the resulting converter factory,
        // builder and client produce withdrawalApi.
        Gson config = new GsonBuilder().setLenient().create();
        Retrofit.Builder ibuilder = ApiClientFactory.retrofitBuilder("https://admin.example/");

        GsonConverterFactory rxAdapter = ApiClientFactory.gsonConverterFactory(
                ibuilder.converterFactories(),
                ScalarsConverterFactory.create(),
                config
        );
        withdrawalApi = ApiClientFactory.createService(ibuilder.converterFactories(), rxAdapter, ibuilder, client, ApiService.class);

        progressDialog = new ProgressDialog(i());
        progressDialog.setMessage(" ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The flag is cleared before the dialog is built, so repeated touches show the alert once.
        // Returning false lets the touch continue to the field, so it still takes focus and input.
        upiInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (kycDialogPending) {
                    kycDialogPending = false;

                    e_2.a_2 alertDialogBuilder = new e_2.a_2(i());
                    LayoutInflater inflaterDialog = getLayoutInflater();
                    if (inflaterDialog == null) {
                        inflaterDialog = getLayoutInflater();
                    }
                    View dialogView = inflaterDialog.inflate(com.pritador.game.superbook.R.layout.kyc_verify_alert_dialog, null);
                    ((TextView) dialogView.findViewById(com.pritador.game.superbook.R.id.tvDialogText)).setText(com.pritador.game.superbook.R.string.kyc_verify_upi_alert_string);
                    dialogView.findViewById(com.pritador.game.superbook.R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            kycAlertDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.a.n = false;
                    alertDialogBuilder.a.r = dialogView;
                    alertDialogBuilder.a();
                    // The builder's result is stored in kycAlertDialog; the OK listener above
                    // reads that field only when clicked, by which time it is set.
                    kycAlertDialog = alertDialogBuilder.c();
                }
                return false;
            }
        });

        upiInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Acts only when the radio becomes checked. The camera result comes back to
        // onActivityResult with request code 1001, and photoUri is set before the intent starts so
        // that handler can read it.
        cameraRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes Pic.jpg in the app's files folder, handed to it through the
                    // FileProvider. photoUri keeps the same location for the 1001 result.
                    File file = new File(i().getFilesDir(), "Pic.jpg");
                    photoUri = FileProvider.getUriForFile(i(), i().getPackageName() + ".provider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 1001);
                }
            }
        });
        // Asks for any JPEG through ACTION_GET_CONTENT; the chosen item's URI comes back in the
        // result intent under request code 1002.
        galleryRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                    pickPhoto.setType("image/jpeg");
                    startActivityForResult(pickPhoto, 1002);
                }
            }
        });
        // Two watchers are attached, and both run on every change: IfscTextWatcher first, then the
        // lookup watcher below.
        ifscInput.addTextChangedListener(new IfscTextWatcher(this));

        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires only when the text is exactly 11 characters, so typing the 11th
                // character or pasting 11 characters triggers it once; 10 or 12 characters do
                // nothing. If validateIfsc fails, no loader is shown and no request is sent.
                if (s.toString().length() == 11) {
                    try {
                        if (AppUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code")) {
                            loader.dialog.show();
                            AesCipher encryptSupport = new AesCipher();
                            String ifsc_code = ifscInput.getText().toString().trim();
                            try {
                                JSONObject data = new JSONObject();
                                data.put("ifsc_code", ifsc_code);
                                // The bank lookup sends only the IFSC code, without a bearer
                                // token; the callback gets the same cipher instance so it can
                                // decrypt the reply.
                                withdrawalApi.automaticBankName(encryptSupport.encrypt(data.toString()).trim()).enqueue(new WithdrawalBankListCallback(WithdrawalFragment.this, encryptSupport));
                            } catch (Exception e) {
                                loader.dismissLoading();
                            }
                        }
                    } catch (Exception e) {
                        loader.dismissLoading();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        regenImage = view.findViewById(com.pritador.game.superbook.R.id.regen);

        final TextInputEditText captchaInput = view.findViewById(com.pritador.game.superbook.R.id.captchaInput);

        captchaImage = view.findViewById(com.pritador.game.superbook.R.id.image);
        captchaImage.setIsDotNeeded(true);

        regenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The redraw is posted to the view's queue, so it runs on the UI thread after the
                // current click has been handled.
                captchaImage.post(new CaptchaRefreshTask(captchaImage));
            }
        });
        // With location permission already granted, the withdraw chain starts at once. Otherwise
        // permission is requested with code 1221, and onRequestPermissionsResult re-checks the
        // permission and restarts the chain.
        withdrawButton.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fetchLocationAndValidate();
                } else {
                    ActivityCompat.requestPermissions(i(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);

                }
            }
        });

        // Only the amount field is cleared; bank, UPI and PAN inputs keep their values.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel(v);
            }
        });

        // The PAN must be present and exactly 10 characters after trimming; for example,
        // "ABCDE1234F" passes, while 9 or 11 characters show a toast without any request. Its
        // format is not checked here. The PAN goes to savePans with dp_id and the bearer token.
        verifyPanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.validateRequired(panInput, "Enter PAN Number")) {
                    if (panInput.getText().toString().trim().length() != 10) {
                        AppUtils.showToast(i(),"Please Enter Valid PAN Number", Toast.LENGTH_SHORT);
                    } else {
                        try {
                            loader.dialog.show();
                            s1.PrefsStore preference = AppUtils.getPreferences(i());
                            String dpId = preference.getString("sp_emp_id", null);
                            String token = preference.getString("sp_bearer_token", null);
                            AesCipher aesCipher = new AesCipher();
                            JSONObject data = new JSONObject();
                            data.put("dp_id", dpId);
                            data.put("pan", panInput.getText().toString().trim());
                            withdrawalApi.savePans(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalUploadCallback(WithdrawalFragment.this, aesCipher));
                        } catch (Exception e) {
                            loader.dismissLoading();
                        }
                    }
                }
            }
        });

        // Only emptiness is checked before the Aadhaar number is sent for an OTP; this request
        // carries no bearer token. The OTP typed later is read by validateBankForm and
        // saveBankDetails.
        verifyAadhaarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.validateRequired(aadhaarInput, "Enter Aadhaar Number")) {
                    try {
                        loader.dialog.show();
                        AesCipher encryptSupport = new AesCipher();
                        // Encrypt the data and send the request
                        JSONObject data = new JSONObject();
                        data.put("adharnumber", aadhaarInput.getText().toString().trim());
                        withdrawalApi.aadharSendOTP(encryptSupport.encrypt(data.toString()).trim()).enqueue(new WithdrawalAadhaarHandler(WithdrawalFragment.this, encryptSupport));
                    } catch (Exception e) {
                        loader.dismissLoading();
                    }
                }
            }
        });

        // The button checks only that a UPI id was entered; submitUpiVerification reads the field
        // again and sends it trimmed.
        verifyUpiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.validateRequired(upiInput, "Enter Upi Id")) {
                    submitUpiVerification();
                }
            }
        });
        // Builds an intent for ActivityBankDetails and passes it to A0.
        verifyKycButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(i(), ActivityBankDetails.class);
                A0(i);
            }
        });
        // Each startup request sits in its own try block, so an exception while building one
        // dismisses the loader and the next request is still sent. A dp_id missing from
        // preferences comes back as null, and JSONObject.put with a null value removes the key, so
        // the body is then sent without dp_id.
        try {
            loader.dialog.show();
            s1.PrefsStore preference = AppUtils.getPreferences(i());
            String dpId = preference.getString("sp_emp_id", null);
            String token = preference.getString("sp_bearer_token", null);
            AesCipher encryptSupport = new AesCipher();
            // Encrypt the data and send the request
            JSONObject data = new JSONObject();
            data.put("dp_id", dpId);
            // The KYC callback also receives the preference store and dp_id, besides the cipher
            // used to encrypt this request.
            withdrawalApi.checkUserKYCDetails(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalKycCallback(WithdrawalFragment.this, encryptSupport, preference, dpId));
        } catch (Exception e) {
            loader.dismissLoading();
        }
        try {
            loader.dialog.show();
            s1.PrefsStore preference = AppUtils.getPreferences(i());
            String dpId = preference.getString("sp_emp_id", null);
            String token = preference.getString("sp_bearer_token", null);
            // Encrypt the data and send the request
            JSONObject data = new JSONObject();
            data.put("dp_id", dpId);
            AesCipher encryptSupport = new AesCipher();
            withdrawalApi.checkState(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalStateCallback(WithdrawalFragment.this, encryptSupport));
        } catch (Exception e) {
            loader.dismissLoading();
        }
        try {
            loader.dialog.show();
            s1.PrefsStore preference = AppUtils.getPreferences(i());
            String dpId = preference.getString("sp_emp_id", null);
            String token = preference.getString("sp_bearer_token", null);
            AesCipher encryptSupport = new AesCipher();
            // Encrypt the data and send the request
            JSONObject data = new JSONObject();
            data.put("dp_id", dpId);
            withdrawalApi.checkPan(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new PanStatusCallback(WithdrawalFragment.this, encryptSupport));
        } catch (Exception e) {
            loader.dismissLoading();
        }
        // The limit request has no body and no token, unlike the three requests before it.
        loader.dialog.show();
        withdrawalApi.withdrawalLimit().enqueue(new WithdrawalSubmitHandler(WithdrawalFragment.this));

        return view;
    }

    /**
     * Sends the trimmed Aadhaar and account numbers to blockAadharNumber and picks the next step
     * of the withdraw chain from the decrypted status. Status 1 leads to checkDeviceSession, which
     * ends in logoutToSignIn. Any other status goes to saveBankDetails while aadhaarMode is set,
     * to submitUpiVerification while UPI is unverified, and otherwise to checkSessionStatus. A
     * failed call shows the connection error and stops the chain.
     */
    public final void verifyAadhaarAccount(String aadhar, String account) {
        try {
            loader.dialog.show();
            AesCipher encryptSupport = new AesCipher();
            // Encrypt the data and send the request
            JSONObject data = new JSONObject();
            data.put("adhar_number", aadhar.trim());
            data.put("account_number", account.trim());
            withdrawalApi.blockAadharNumber(encryptSupport.encrypt(data.toString()).trim()).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                // A reply that can't be decrypted or lacks an integer "status" is
                                // only printed; the loader is already dismissed and the chain
                                // stops there.
                                JSONObject jsonObject = new JSONObject(encryptSupport.decrypt(response.b).trim());
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    checkDeviceSession();
                                } else {
                                    // Example: status 0, aadhaarMode false and upiVerified true go
                                    // to checkSessionStatus, and a data value of 1 there reaches
                                    // startWithdrawal.
                                    if (aadhaarMode) {
                                        saveBankDetails();
                                    } else if (!upiVerified) {
                                        submitUpiVerification();
                                    } else {
                                        checkSessionStatus();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Reports dp_id to blockDevice and, for any reply that decrypts and parses, posts
     * MacIdMismatchEvent when its "macid" differs from AppUtils.getMacId, ignoring case. It then
     * calls logoutToSignIn whether or not the ids matched. On the Throwable path it only shows the
     * connection error, and the user stays signed in.
     */
    public final void checkDeviceSession() {
        try {
            loader.dialog.show();
            // Get the required data
            String dp_id = AppUtils.getPreferences(i()).getString("sp_emp_id", null);
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            // Encrypt the data
            AesCipher encryptSupport = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", dp_id);
            withdrawalApi.blockDevice(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());

                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(encryptSupport.decrypt(response.b).trim());
                                String mac = jsonObject.optString("macid");
                                String macId = AppUtils.getMacId(i());
                                if (!mac.equalsIgnoreCase(macId)) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }
                                logoutToSignIn();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Confirms the session before any money moves. If AppUtils.notEmpty rejects the employee id,
     * MAC id, contact number and device id, it returns without a loader or a message. Otherwise it
     * sends them and reads the integer "data". A value of 0 posts Placeholder, toasts the expiry
     * and logs out; 1 calls startWithdrawal; any other value does nothing.
     */
    public final void checkSessionStatus() {
        try {
            // Get the required data
            s1.PrefsStore sharedPreferenceManager = AppUtils.getPreferences(i());
            String empId = sharedPreferenceManager.getString("sp_emp_id", null);
            String macId = AppUtils.getMacId(i());
            String mobile = sharedPreferenceManager.getString("sp_emp_contact", null);
            String deviceId = AppUtils.getDeviceId(i());
            if (!AppUtils.notEmpty(empId, macId, mobile, deviceId)) {
                return;
            }
            loader.dialog.show();
            // Encrypt the data
            AesCipher encryptSupport = new AesCipher();
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            JSONObject data = new JSONObject();
            data.put("dp_id", empId);
            data.put("macid", macId);
            data.put("mobile", mobile);
            data.put("device_id", deviceId);
            // API call and callback
            withdrawalApi.customerLogout(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(encryptSupport.decrypt(response.b).trim());
                                int data = jsonObject.getInt("data");
                                if (data == 0) {
                                    EventBus.getDefault().post(new Placeholder());
                                    AppUtils.showToast(i(),"Your session is expired", Toast.LENGTH_SHORT);
                                    logoutToSignIn();
                                } else if (data == 1) {
                                    // startWithdrawal parses the wallet text and the amount itself
                                    // and does not catch NumberFormatException, so a blank or
                                    // non-numeric value ends here as the "valid amount" toast.
                                    try {
                                        startWithdrawal();
                                    } catch (NumberFormatException e) {
                                        AppUtils.showToast(i(), "Please enter valid amount", Toast.LENGTH_SHORT);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Builds a location request with priority 100, a 5 s interval and a 2 s fastest interval, and
     * asks the settings client whether the device settings satisfy it. setAlwaysShow(true) keeps
     * the dialog from offering a "never" choice. A successful check does nothing further. Status 6
     * starts the resolution through B0 with request code 10001, and onActivityResult restarts the
     * withdraw chain after that result; any other status is ignored.
     */
    public final void checkLocationSettings() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(100);
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(2000);

        ArrayList<LocationRequest> mLocationRequestRequests = new ArrayList<>();
        if (locationRequest != null) {
            mLocationRequestRequests.add(locationRequest);
        }
        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(mLocationRequestRequests).setAlwaysShow(true).build();
        SettingsClient client = LocationServices.getSettingsClient(i().getApplicationContext());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(locationSettingsRequest);
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    // 6: the settings can be fixed by the user through a resolution dialog
                    switch (exception.getStatusCode()) {
                        case 6:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) exception;
                                B0(resolvableApiException.getResolution().getIntentSender(), 10001, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException r) {
                                r.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Entry point of the withdraw chain, reached with location permission already granted. It
     * reads a last known fix and stores it as "lat,lng" under sp_location, then blocks mock
     * locations and geocodes the fix. The bank form is checked only when neither the KYC nor the
     * UPI support notice is showing. A valid form goes to verifyAadhaarAccount. Any exception is
     * printed and the chain stops silently.
     */
    public void fetchLocationAndValidate() {
        try {
            locationManager = (LocationManager) i().getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, only the settings check runs; validation resumes later from
            // onActivityResult (10001), not in this call.
            if (!gpsEnabled && !networkEnabled) {
                checkLocationSettings();
            } else {
                if (networkEnabled) {
                    try {
                        // Updates are registered with a 60 s minimum time and a 10 m minimum
                        // distance, but onLocationChanged is empty. The position used here comes
                        // only from getLastKnownLocation, and onDestroy removes the registration.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                                // For example, latitude 12.5 and longitude 77.25 are stored as
                                // "12.5,77.25"; apply writes asynchronously, so the value is not
                                // on disk when this call returns.
                                String humarasLocation = (latitude + "," + longitude);
                                // storing data in prefrence
                                s1.PrefsStore prefs = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) prefs.edit();
                                editor.putString("sp_location", humarasLocation);
                                editor.apply();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }

                if (gpsEnabled) {
                    // GPS is asked only when the network provider was off or gave no last known
                    // fix, so a network fix takes precedence.
                    if (lastLocation == null) {
                        try {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                            if (locationManager != null) {
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (lastLocation != null) {
                                    latitude = lastLocation.getLatitude();
                                    longitude = lastLocation.getLongitude();

                                    String humarasLocation = (latitude + "," + longitude);
                                    s1.PrefsStore prefs = AppUtils.getPreferences(i());
                                    s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) prefs.edit();
                                    editor.putString("sp_location", humarasLocation);
                                    editor.apply();
                                }
                            }
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (lastLocation != null) {
                    // A fix reported by a mock provider shows the "App Exit" dialog with
                    // MockLocationExitClick on its button and returns before any validation or
                    // request. With no fix at all, this check is skipped.
                    if (lastLocation.isFromMockProvider()) {

                        b6.b_2 builder = new b6.b_2(i());
                        builder.a.n = false;
                        Drawable icon = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                        builder.a.d = icon;
                        builder.a.e = "App Exit";
                        builder.a.g = "Mock location is enabled in your device. Please turn it off to use this app.";
                        builder.a.h = "Ok";
                        builder.a.i = new MockLocationExitClick(this);
                        builder.a().show();
                        return;
                    }
                }

                // Locale.US makes the geocoder return names in English. An IOException leaves
                // addresses null, and the address block is skipped; only countryName is kept from
                // the result.
                Geocoder gcd = new Geocoder(i(), Locale.US);
                List<Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    String cityName = address.getLocality();
                    String stateName = address.getAdminArea();
                    countryName = address.getCountryName();
                    String zipCode = address.getPostalCode();
                    if ("India".equalsIgnoreCase(countryName)) {

                    }
                }
                // Either support notice being visible means KYC or UPI attempts are locked, so the
                // chain stops with the toast. Otherwise validateBankForm must pass before the
                // Aadhaar/account check is sent.
                if (contactSupportKycText.getVisibility() == View.GONE && upiSupportText.getVisibility() == View.GONE) {
                    if (validateBankForm()) {
                        String aadhaar = aadhaarInput.getText().toString();
                        String account = getAccountNumber();
                        verifyAadhaarAccount(aadhaar, account);
                    }
                } else {
                    AppUtils.showToast(i(),"Your KYC is not verified. " + "Please contact support to verify your KYC or Please wait for 15 min and try again.", Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends dp_id to walletBalance and passes the decrypted reply to handleWalletResponse, which
     * updates the shown balance only on Code "200".
     */
    public final void fetchWalletBalance(String empId) {
        try {
            loader.dialog.show();
            AesCipher encryptSupport = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", empId);
            String token = AppUtils.getPreferences(i()).getString("sp_bearer_token", null);
            withdrawalApi.walletBalance(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                String responseData = encryptSupport.decrypt(response.b).trim();
                                handleWalletResponse(WithdrawalFragment.this, responseData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Tells the server to end the session. On a reply where response.a() holds and the body is
     * non-null, it removes only sp_emp_id from preferences and opens Sign_in.
     * FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK empties the task, so back can't return here. On the
     * Throwable path the user stays on this screen with a connection error.
     */
    public final void logoutToSignIn() {
        try {
            loader.dialog.show();
            s1.PrefsStore sf = AppUtils.getPreferences(i());
            String amt = sf.getString("sp_emp_id", null);
            String token = sf.getString("sp_bearer_token", null);
            JSONObject data = new JSONObject();
            data.put("dp_id", amt);
            AesCipher encryptSupport = new AesCipher();
            // Encrypt data and send request
            withdrawalApi.logOut(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                s1.PrefsStore sp = AppUtils.getPreferences(i());
                                s1.PrefsStore.PreferencesEditor edit = (s1.PrefsStore.PreferencesEditor) sp.edit();
                                edit.remove("sp_emp_id");
                                edit.apply();
                                Intent intent = new Intent(i(), Sign_in.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                A0(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Saves the bank details together with the Aadhaar OTP, reading every field from the inputs at
     * call time. A blank or non-numeric OTP makes Integer.parseInt throw before anything is sent,
     * and the outer catch only dismisses the loader without a message. The reply is decrypted with
     * the same cipher instance.
     */
    public final void saveBankDetails() {
        try {
            loader.dialog.show();
            String accountName = accountHolderInput.getText().toString().trim();
            String accountNo = getAccountNumber();
            String ifscCode = ifscInput.getText().toString().trim();
            String bankName = bankNameInput.getText().toString().trim();
            int otp = Integer.parseInt(aadhaarOtpInput.getText().toString().trim());
            s1.PrefsStore prefs = AppUtils.getPreferences(i());
            String empId = prefs.getString("sp_emp_id", null);
            String token = prefs.getString("sp_bearer_token", null);
            AesCipher aesCipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", empId);
            data.put("account_name", accountName);
            data.put("account_number", accountNo);
            data.put("ifsc_code", ifscCode);
            data.put("bank_name", bankName);
            data.put("clientid", clientId);
            data.put("otp", otp);
            withdrawalApi.saveUserKYCDocument(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        try {
                            if (response.b != null) {
                                JSONObject responseJson = new JSONObject(aesCipher.decrypt(response.b).trim());
                                String macId = responseJson.optString("macid");
                                String deviceTokenMacId = AppUtils.getMacId(i());
                                if (!macId.equalsIgnoreCase(deviceTokenMacId)) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());

                                }
                                // Code 401 shows the server message and skips the status handling.
                                // A missing or non-integer "Code" throws, and the rest of this
                                // block is skipped, including the attempt counter below.
                                int code = responseJson.getInt("Code");
                                if (code == 401) {
                                    AppUtils.showToast(i(),responseJson.getString("message"), Toast.LENGTH_SHORT);
                                } else {
                                    int responseCode = responseJson.getInt("status");
                                    // Status 1 locks the four bank inputs, hides the KYC section
                                    // and clears aadhaarMode, then passes the same trimmed values
                                    // to submitBankDetails. Statuses 2 and 5 only toast the server
                                    // message.
                                    if (responseCode == 1) {
                                        accountHolderInput.setEnabled(false);
                                        accountNumberInput.setEnabled(false);
                                        ifscInput.setEnabled(false);
                                        bankNameInput.setEnabled(false);
                                        kycLayout.setVisibility(View.GONE);
                                        aadhaarMode = false;
                                        submitBankDetails(WithdrawalFragment.this, empId, accountName, accountNo, ifscCode, bankName);
                                    } else if (responseCode == 2) {
                                        AppUtils.showToast(i(),responseJson.getString("message"), Toast.LENGTH_SHORT);
                                    } else if (responseCode == 5) {
                                        AppUtils.showToast(i(),responseJson.getString("message"), Toast.LENGTH_SHORT);
                                    }
                                }
                                // The attempt counter rises on every reply that gets past "Code",
                                // including a successful one. The lockout applies only while
                                // aadhaarMode is still set. Example: a third failed save brings
                                // the count to 3, hides the KYC section, shows the support notice,
                                // and stores the time and flag.
                                SharedPreferences sharedPreferences = AppUtils.getPreferences(i());
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                int uploadCount = sharedPreferences.getInt("sp_kyc_upload_count", 0);
                                uploadCount++;
                                editor.putInt("sp_kyc_upload_count", uploadCount);
                                editor.apply();
                                if (uploadCount >= 3) {
                                    if (aadhaarMode) {
                                        kycLayout.setVisibility(View.GONE);
                                        contactSupportKycText.setVisibility(View.VISIBLE);
                                        SharedPreferences.Editor resetEditor = sharedPreferences.edit();
                                        long currentTime = System.currentTimeMillis();
                                        resetEditor.putLong("sp_kyc_upload_count_reset_timestamp", currentTime);
                                        resetEditor.putBoolean("sp_kyc_upload_count_reset_flag", true);
                                        resetEditor.apply();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    public void update(View view) {

    }

    @SuppressLint("ApplySharedPref")
    public void startWithdrawal() {
        if (withdrawalBlocked) {
            AppUtils.showToast(i(), "Withdrawal Block", Toast.LENGTH_SHORT);
            return;
        }
        if (aadhaarMode) {
            AppUtils.showToast(i(),"Please verify KYC", Toast.LENGTH_SHORT);
            return;
        }
        if (!upiVerified) {
            AppUtils.showToast(i(),"Please verify UPI", Toast.LENGTH_SHORT);
            return;
        }
        s1.PrefsStore prefrence = AppUtils.getPreferences(i());
        String humara_number = prefrence.getString("sp_emp_id", null);
        // The wallet text must hold a number, such as "1500.50"; an empty or non-numeric value
        // throws NumberFormatException from here.
        float takenWalletBalance = Float.parseFloat(walletText.getText().toString());
        String withdrawAmountS = ApiClientFactory.textOf(amountInput);
        if (AppUtils.notEmpty(withdrawAmountS)) {
            int withdrawAmount = Integer.parseInt(withdrawAmountS);
            // Example: wallet 1500.50 and amount 1200 pass this check; the amount 1200 is also
            // within 1000 to 50000 and below 10000, so the PAN section is hidden and the request
            // proceeds.
            if (withdrawAmount > takenWalletBalance) {
                showSnackbar("AMOUNT SHOULD BE LESS OR EQUAL TO WALLET BALANCE FOR WITHDRAW!");
                return;
            }
            // Both bounds are inclusive, and the message is built from the current minAmount and
            // maxAmount, so it reflects limits loaded by applyAmountLimits.
            if (withdrawAmount < minAmount || withdrawAmount > maxAmount) {
                String limitsMessage = ApiClientFactory.appendToString(ApiClientFactory.newStringBuilder("Minimum ").append(minAmount).append(" - Maximum  "), maxAmount, " Per Withdrawal");
                showSnackbar(limitsMessage);
                return;
            }
            // An amount above panThreshold without a verified PAN opens the PAN section and always
            // returns, so no withdrawal is sent in this branch.
            if (withdrawAmount > panThreshold && !panVerified) {
                panLayout.setVisibility(View.VISIBLE);
                SpannableString spannable = new SpannableString("PAN (Enter Your PAN Number)");
                String redText = "PAN (Enter Your PAN Number)";
                int endIndex = redText.indexOf(")", 4);
                // The span starts at index 4, the "(", and ends after the ")" at index 26
                // (exclusive end 27), so only "(Enter Your PAN Number)" turns red.
                spannable.setSpan(new ForegroundColorSpan(x().getColor(com.pritador.game.superbook.R.color.red)), 4, endIndex + 1, 0);
                panStatusText.setText(spannable);
                AppUtils.showToast(i(),ApiClientFactory.newStringBuilder("Pan Card Is Mandatory For Withdrawal More Than Rs.").append(panThreshold).toString(), Toast.LENGTH_SHORT);
                SharedPreferences sharedPreferences = AppUtils.getPreferences(i());
                long resetTime = sharedPreferences.getLong("sp_pan_upload_count_reset_timestamp", 0);
                boolean shouldReset = sharedPreferences.getBoolean("sp_pan_upload_count_reset_flag", false);
                // The PAN attempt counter is reset once the flag is set and more than 15 minutes
                // have passed since the stored timestamp. For example, a timestamp 16 minutes old
                // resets it, while one 10 minutes old does not. commit is synchronous, so the
                // getInt below already reads 0 after a reset.
                if (shouldReset && System.currentTimeMillis() > (resetTime + TimeUnit.MINUTES.toMillis(15))) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("sp_pan_upload_count_reset_flag", false);
                    editor.putInt("sp_pan_upload_count", 0);
                    editor.commit();
                }
                int uploadCount = sharedPreferences.getInt("sp_pan_upload_count", 0);
                // Three or more PAN attempts hide the PAN entry row and show the contact-support
                // text instead.
                if (uploadCount >= 3 && !panVerified) {
                    panNumberLayout.setVisibility(View.GONE);
                    contactSupportPanText.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Hides a PAN section left visible by an earlier attempt with a larger amount.
            if (withdrawAmount <= panThreshold) {
                panLayout.setVisibility(View.GONE);
            }

            String description = "Withdraw";

            if (AppUtils.notEmpty(description)) {
                try {
                    // The request block runs only while pendingWithdraw still holds "no"; once it
                    // is "yes", this call ends without a toast or a request.
                    if (pendingWithdraw == "no") {
                        String accountName = accountHolderInput.getText().toString().trim();
                        String accountNumber = getAccountNumber();
                        String ifscCode = ifscInput.getText().toString();
                        String bankName = bankNameInput.getText().toString();
                        // Fields are checked in order, and the first empty one stops with its own
                        // toast; only the holder name is trimmed before the check.
                        if (accountName.equals("")) {
                            AppUtils.showToast(i(),"Enter Account Holder Name", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (accountNumber.equals("")) {
                            AppUtils.showToast(i(),"Enter Account Number", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (ifscCode.equals("")) {
                            AppUtils.showToast(i(),"Enter IFSC CODE", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (bankName.equals("")) {
                            AppUtils.showToast(i(),"Enter Bank name", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Set before the loader and encryption, so it stays "yes" even when
                        // building or sending the request throws.
                        pendingWithdraw = "yes";
                        try {
                            loader.dialog.show();
                            AesCipher encryptSupport = new AesCipher();
                            JSONObject data = new JSONObject();
                            data.put("accountName", accountName);
                            data.put("accountNo", accountNumber);
                            data.put("ifscCode", ifscCode);
                            // payoutBankCode is the fixed text "bank_type", and amount goes as an
                            // int; a null state drops the "state" key from the body.
                            data.put("payoutBankCode","bank_type");
                            data.put("amount", withdrawAmount);
                            data.put("dp_id", humara_number);
                            data.put("state", state);
                            String bearreer = prefrence.getString("sp_bearer_token", null);

                            withdrawalApi.yaarPayWithdrawal(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(bearreer)).enqueue(new wb.d_2<String>() {
                                @Override
                                public void a(wb.b_2<String> call, Throwable t) {
                                    loader.dismissLoading();
                                    AppUtils.showConnectionError(i());
                                }

                                @Override
                                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                                    loader.dismissLoading();
                                    if (response.a()) {
                                        if (response.b != null) {
                                            try {
                                                JSONObject responseJson = new JSONObject(encryptSupport.decrypt(response.b).trim());
                                                // Code 200 shows the payment-processing dialog with
                                                // the amount, and 203 shows the server message under
                                                // "Withdrawal Timing". The OK button of both dialogs
                                                // opens ActivityDashboard with CLEAR_TOP and
                                                // NEW_TASK through A0. Code 401 only toasts. Any
                                                // other code toasts and calls i().finish().
                                                if (responseJson.getInt("Code") == 200) {
                                                    b6.b_2 builder = new b6.b_2(i());
                                                    builder.a.n = false;
                                                    Drawable icon = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                                                    builder.a.d = icon;
                                                    builder.a.e = "Payment Result " + withdrawAmount + " INR";
                                                    builder.a.g = "Payment processing...";
                                                    builder.a.h = "Okay";
                                                    builder.a.i = new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(i(), ActivityDashboard.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            A0(intent);
                                                        }
                                                    };
                                                    Dialog alertDialog = builder.a();
                                                    alertDialog.show();
                                                } else if (responseJson.getInt("Code") == 203) {
                                                    b6.b_2 builder = new b6.b_2(i());
                                                    builder.a.n = false;
                                                    Drawable icon = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                                                    builder.a.d = icon;
                                                    builder.a.e = "Withdrawal Timing";
                                                    builder.a.g = responseJson.getString("message");
                                                    builder.a.h = "Okay";
                                                    builder.a.i = new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(i(), ActivityDashboard.class);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            A0(intent);
                                                        }
                                                    };
                                                    Dialog alertDialog = builder.a();
                                                    alertDialog.show();
                                                } else if (responseJson.getInt("Code") == 401) {
                                                    AppUtils.showToast(i(),responseJson.getString("message"), Toast.LENGTH_SHORT);
                                                } else {
                                                    AppUtils.showToast(i(),"Deposit faild. error code 1", Toast.LENGTH_SHORT);
                                                    i().finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });

                        } catch (Exception e) {
                            loader.dismissLoading();
                        }
                    }
                } catch (Exception e) {
                    loader.dismissLoading();
                }
            } else {
                showSnackbar("DESCRIPTION NOT FOUND!");
            }
        } else {
            showSnackbar("AMOUNT SHOULD NOT BE 0 FOR WITHDRAW!");
        }
    }

    /**
     * Shows the message at the top of coordinatorLayout on a translucent black background
     * (#aa000000 keeps alpha aa), with the action text in white. The cast to
     * CoordinatorLayout.LayoutParams holds because the view given to Snackbar.make is itself a
     * CoordinatorLayout, which becomes the snackbar's parent.
     */
    public final void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, 0);
        View sbView = snackbar.getView();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        sbView.setLayoutParams(params);
        int textColor = Color.parseColor("#ffffff");
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
        TextView actionText = contentLayout.getActionView();
        actionText.setTextColor(textColor);
        sbView.setBackgroundColor(Color.parseColor("#aa000000"));
        sbView.bringToFront();
        sbView.animate();
        snackbar.show();
    }

    /**
     * Clears only the amount; none of the verification flags or locked fields change.
     */
    public void cancel(View view) {
        amountInput.setText("");
    }

    /**
     * Sends the trimmed UPI id, the trimmed account holder name and dp_id to verifyUpi, and passes
     * the decrypted reply to handleUpiVerifyResponse. It is called from the verify button and from
     * verifyAadhaarAccount while upiVerified is false. The Throwable path shows the connection
     * error and leaves the flags unchanged.
     */
    public final void submitUpiVerification() {
        try {
            loader.dialog.show();
            s1.PrefsStore sharedPreferenceManager = AppUtils.getPreferences(i());
            String empId = sharedPreferenceManager.getString("sp_emp_id", null);
            String token = sharedPreferenceManager.getString("sp_bearer_token", null);
            AesCipher encryptSupport = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("upiid", upiInput.getText().toString().trim());
            data.put("account_holder_name", accountHolderInput.getText().toString().trim());
            data.put("dp_id", empId);
            withdrawalApi.verifyUpi(encryptSupport.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new wb.d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loader.dismissLoading();
                    AppUtils.showConnectionError(i());
                }

                @Override
                public void b(wb.b_2<String> call, wb.n_2<String> response) {
                    loader.dismissLoading();
                    if (response.a()) {
                        if (response.b != null) {
                            try {
                                String jsonResponse = encryptSupport.decrypt(response.b).trim();
                                handleUpiVerifyResponse(WithdrawalFragment.this, jsonResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loader.dismissLoading();
        }
    }

    /**
     * Stores a non-empty balance under sp_wallet and shows it in walletText, which startWithdrawal
     * later parses as a float. An empty value leaves the old text and shows a toast.
     */
    public final void updateWalletBalance(String balance) {
        if (AppUtils.notEmpty(balance)) {
            s1.PrefsStore prefs = AppUtils.getPreferences(i());
            s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) prefs.edit();
            editor.putString("sp_wallet", balance);
            editor.apply();
            editor.commit();
            walletText.setText(balance);
        } else {
            AppUtils.showToast(i(),"Wallet Balance not Found!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * One reader for the account number, so the form check, the Aadhaar check, the save and the
     * withdrawal all see the same text.
     */
    public final String getAccountNumber() {
        return ApiClientFactory.textOf(accountNumberInput);
    }

    /**
     * Sends dp_id to custAccDetails and hands WithdrawalUpiVerifyCallback the cipher and a new
     * one-slot String array that starts empty.
     */
    public static void checkPendingPayout(WithdrawalFragment context, String dpId) {
        try {
            context.loader.dialog.show();
            AesCipher aesCipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", dpId);
            String token = AppUtils.getPreferences(context.i()).getString("sp_bearer_token", null);
            context.withdrawalApi.custAccDetails(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalUpiVerifyCallback(context, aesCipher, new String[1]));
        } catch (Exception e) {
            context.loader.dismissLoading();
        }
    }

    /**
     * Sends the bank details to updateBankDetails, with WithdrawalCallback handling the reply.
     * saveBankDetails calls it after status 1 with the same trimmed values it has just saved.
     */
    public static void submitBankDetails(WithdrawalFragment context, String dpId, String name, String number, String ifsc, String bank) {
        try {
            context.loader.dialog.show();
            String token = AppUtils.getPreferences(context.i()).getString("sp_bearer_token", null);
            AesCipher aesCipher = new AesCipher();
            JSONObject data = new JSONObject();
            data.put("dp_id", dpId);
            data.put("account_holder_name", name);
            data.put("account_number", number);
            data.put("ifsc_code", ifsc);
            data.put("bank_name", bank);
            context.withdrawalApi.updateBankDetails(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalCallback(context, aesCipher));
        } catch (Exception e) {
            context.loader.dismissLoading();
        }
    }


    /**
     * Posts MacIdMismatchEvent when "macid" differs, ignoring case, then updates the balance only
     * for Code "200". optString turns a numeric 200 into "200", so a number or a string both
     * match.
     */
    public static void handleWalletResponse(WithdrawalFragment fragment, String responseData) {
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            String mac = jsonObject.optString("macid");
            String macId = AppUtils.getMacId(fragment.i());
            if (!mac.equalsIgnoreCase(macId)) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String code = jsonObject.optString("Code");
            if (code.equals("200")) {
                String balance = jsonObject.optString("data");
                fragment.updateWalletBalance(balance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the three limits from the "data" object and shows min and max in amountLimitsText.
     * Each field is assigned as soon as it is read, so a missing "panamt" keeps the old threshold
     * while min and max are already updated. Example: minamt 500, maxamt 20000 and panamt 5000 let
     * 400 fail and 6000 need PAN.
     */
    public static void applyAmountLimits(WithdrawalFragment context, String responseString) {
        try {
            JSONObject response = new JSONObject(responseString);
            JSONObject data = response.getJSONObject("data");
            context.minAmount = data.getInt("minamt");
            context.maxAmount = data.getInt("maxamt");
            context.panThreshold = data.getInt("panamt");
            context.amountLimitsText.setText(String.format(context.C(com.pritador.game.superbook.R.string.withdraw_amount_limits), context.minAmount, context.maxAmount));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only acount_type 2 shows the "Bonus amount not applicable" dialog, with
     * WithdrawalDashboardClick on its button; other values do nothing, and a missing key is only
     * printed.
     */
    public static void showBonusWalletAlert(WithdrawalFragment context, String jsonResponse) {
        try {
            JSONObject responseJson = new JSONObject(jsonResponse);
            int accountType = responseJson.getInt("acount_type");

            if (accountType == 2) {
                b6.b_2 builder = new b6.b_2(context.i());
                builder.a.n = false;
                Drawable icon = context.x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                builder.a.d = icon;
                builder.a.e = "Wallet";
                builder.a.g = "Bonus amount not applicable for Withdrawal. Please use your main account.";
                builder.a.h = "Ok";
                builder.a.i = new WithdrawalDashboardClick(context);
                builder.a().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1221) {
            if (ContextCompat.checkSelfPermission(i(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fetchLocationAndValidate();
            } else {
                if (i().shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    b6.b_2 builder = new b6.b_2(i());
                    builder.a.n = false;
                    Drawable icon = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                    builder.a.d = icon;
                    builder.a.e = "Location Permission";
                    builder.a.g = "Allow location permission";
                    builder.a.h = "Ok";
                    builder.a.i = new WithdrawalLocationPermissionClick(this);
                    builder.a().show();
                } else {
                    b6.b_2 builder = new b6.b_2(i());
                    builder.a.n = false;
                    Drawable icon = x().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                    builder.a.d = icon;
                    builder.a.e = "Location Permission";
                    builder.a.g = "Allow location permission";
                    builder.a.h = "Ok";
                    builder.a.i = new WithdrawalPermissionSettingsClick(this);
                    builder.a().show();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);

        if (z && firstVisible) {
            firstVisible = false;
            try {
                loader.dialog.show();
                s1.PrefsStore preference = AppUtils.getPreferences(i());
                String dpId = preference.getString("sp_emp_id", null);
                String token = preference.getString("sp_bearer_token", null);
                AesCipher aesCipher = new AesCipher();
                JSONObject data = new JSONObject();
                data.put("dp_id", dpId);
                withdrawalApi.checkAccType(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalCallback3(this, aesCipher));
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                loader.dialog.show();
                s1.PrefsStore preference = AppUtils.getPreferences(i());
                String dpId = preference.getString("sp_emp_id", null);

                String token = preference.getString("sp_bearer_token", null);
                AesCipher aesCipher = new AesCipher();
                JSONObject data = new JSONObject();
                data.put("dp_id", dpId);

                withdrawalApi.changeDecimalPlace(aesCipher.encrypt(data.toString()).trim(), AppUtils.authHeader(token)).enqueue(new WithdrawalBlockCallback(this, aesCipher, dpId));
            } catch (Exception e) {
                loader.dismissLoading();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                InputStream inputStream = i().getContentResolver().openInputStream(photoUri);
                if (inputStream != null) inputStream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_CANCELED) {
            // Unchecks both radios on cancel, because onCheckedChanged fires only on a change;
            // otherwise tapping the same option again would not relaunch the picker.
            cameraRadio.setChecked(false);
            galleryRadio.setChecked(false);
        } else {
            try {
                if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                    InputStream inputStream = i().getContentResolver().openInputStream(data.getData());
                    if (inputStream != null) inputStream.close();
                } else if (requestCode == 1002 && resultCode == Activity.RESULT_CANCELED) {
                    cameraRadio.setChecked(false);
                    galleryRadio.setChecked(false);
                } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
                    InputStream inputStream = i().getContentResolver().openInputStream(null);
                    if (inputStream != null) inputStream.close();
                } else if (requestCode == 1003 && resultCode == Activity.RESULT_CANCELED) {
                    // cancelled: nothing to do
                } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
                    InputStream inputStream = i().getContentResolver().openInputStream(data.getData());
                    if (inputStream != null) inputStream.close();
                } else if (requestCode == 1004 && resultCode == Activity.RESULT_CANCELED) {
                    // cancelled: nothing to do
                } else if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
                    // After the user accepts the settings change, the withdraw chain reruns 3 s
                    // later on the Handler created here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchLocationAndValidate();
                        }
                    }, 3000);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onDestroy() {
        // Removes the update registration made in fetchLocationAndValidate before the fragment
        // goes, so the location manager no longer holds this listener.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field gets its own
     * error at once. Aadhaar number and OTP are required only in aadhaarMode, and the UPI id only
     * until it is verified. Example: a blank IFSC and a blank bank name mark both fields and
     * return false.
     */
    public boolean validateBankForm() {
        boolean isValid = true;
        if (!AppUtils.validateRequired(accountHolderInput, "Please enter bank holder name"))
            isValid = false;
        if (!AppUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number"))
            isValid = false;
        if (!AppUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code"))
            isValid = false;
        if (!AppUtils.validateRequired(bankNameInput, "Please enter bank name"))
            isValid = false;
        if (aadhaarMode) {// Aadhaar mode also needs the Aadhaar number and OTP
            if (!AppUtils.validateRequired(aadhaarInput, "Enter Aadhaar Number"))
                isValid = false;
            if (!AppUtils.validateRequired(aadhaarOtpInput, "Aadhaar Verify Otp"))
                isValid = false;
        }
        if (!upiVerified) { // the UPI id is required until it has been verified
            if (!AppUtils.validateRequired(upiInput, "Please enter Upi Id"))
                isValid = false;
        }

        return isValid;
    }
    /**
     * Applies a UPI verification reply. Status "200" sets upiVerified, locks the field and,
     * outside aadhaarMode, shows the amount and withdraw rows. Status "201" toasts the message,
     * clears the flag and shows the verify button again. getString returns a numeric status as
     * text, so 200 and "200" both match.
     */
    public static void handleUpiVerifyResponse(WithdrawalFragment fragment,String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String mac = jsonObject.optString("macid");
            String macId = AppUtils.getMacId(fragment.i());
            if (!mac.equalsIgnoreCase(macId)) {
                EventBus.getDefault().post(new MacIdMismatchEvent());

            }
            String status = jsonObject.getString("status");
            if (status.equals("200")) {
                fragment.upiVerified = true;
                fragment.upiInput.setText(fragment.upiInput.getText().toString().trim());
                fragment.upiInput.setEnabled(false);
                if (!fragment.aadhaarMode) {
                    fragment.verifyUpiButton.setVisibility(View.GONE);
                    fragment.upiSupportText.setVisibility(View.GONE);
                    fragment.upiVerifySupportLayout.setVisibility(View.GONE);
                    fragment.withdrawCancelLayout.setVisibility(View.VISIBLE);
                    fragment.enterAmountLayout.setVisibility(View.VISIBLE);
                }
            } else if (status.equals("201")) {
                AppUtils.showToast(fragment.i(),jsonObject.getString("message"), Toast.LENGTH_LONG);
                fragment.upiVerified = false; // Set upiVerified to false if not verified
                if (!fragment.aadhaarMode) {
                    fragment.withdrawCancelLayout.setVisibility(View.GONE);
                    fragment.enterAmountLayout.setVisibility(View.GONE);
                    fragment.upiInput.setText(fragment.upiInput.getText().toString().trim());
                    fragment.verifyUpiButton.setVisibility(View.VISIBLE);
                    fragment.upiSupportText.setVisibility(View.GONE);
                    fragment.upiVerifySupportLayout.setVisibility(View.VISIBLE);
                }
            }
            SharedPreferences sharedPreferences = AppUtils.getPreferences(fragment.i());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The attempt counter rises on every parsed reply, including a success, and is stored
            // across sessions. The lockout applies only while upiVerified is false. Example: with
            // the count already 2, a "201" reply makes it 3, locks the field, hides the verify
            // controls, shows the support text and stores the time and flag.
            int count = sharedPreferences.getInt("sp_upi_verify_count", 0);
            count++;
            editor.putInt("sp_upi_verify_count", count);
            editor.apply();
            if (count >= 3 && !fragment.upiVerified) {
                fragment.upiInput.setText(fragment.upiInput.getText().toString().trim());
                fragment.upiInput.setEnabled(false);
                SharedPreferences.Editor timestampEditor = sharedPreferences.edit();
                long currentTime = System.currentTimeMillis();
                timestampEditor.putLong("sp_upi_verify_count_reset_timestamp", currentTime);
                timestampEditor.putBoolean("sp_upi_verify_count_reset_flag", true);
                timestampEditor.apply();
                if (!fragment.aadhaarMode) {
                    fragment.verifyUpiButton.setVisibility(View.GONE);
                    fragment.upiVerifySupportLayout.setVisibility(View.GONE);
                    fragment.withdrawCancelLayout.setVisibility(View.GONE);
                    fragment.enterAmountLayout.setVisibility(View.GONE);
                    fragment.upiSupportText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the screen through i().finish(); no preference or flag is changed.
     */
    public void back(View view) {
        i().finish();
    }

    /**
     * Left empty: fetchLocationAndValidate takes its position only from getLastKnownLocation, so
     * updates delivered here change nothing.
     */
    public void onLocationChanged(Location location) {
    }

}
