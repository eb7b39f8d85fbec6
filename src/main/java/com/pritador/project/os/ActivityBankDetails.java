/*
 * Drives a payout-details and KYC screen: bank account entry with an IFSC-based bank-name lookup,
 * server verification of the account and of a UPI ID, and an Aadhaar OTP step that ends in a KYC
 * upload. onCreate fills the form from SharedPreferences, builds apiService and calls
 * fetchBankDetails. That reply locks verified fields and always chains into fetchKycStatus, which
 * acts only once both bankDetailsVerified and upiVerified are true. Every request encrypts its
 * JSON body with a new AesCipher, and the same instance decrypts the reply. Three
 * SharedPreferences counters (bank verify, UPI verify, KYC upload) lock their step after three
 * attempts and are cleared by a later fetch once 15 minutes have passed.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import s.AlertController;

import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.handlers.AadhaarVerifyCallback;
import app.handlers.BankDetailsCallback2;
import app.handlers.ActivityBankDetailsDialogListener;
import app.handlers.AesCipher;
import app.handlers.BankDetailsCallback;
import app.handlers.BankDetailsCountdownTimer;
import app.handlers.BankDetailsCallback3;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.BankDetailsCallback4;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.ApiClientFactory;

import org.json.JSONObject;

import swarajsaaj.smscodereader.interfaces.OTPListener;

import s.e_2;

import swarajsaaj.smscodereader.receivers.OtpReader;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

import wb.d_2;
import wb.n_2;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Implements two OTP entry points: otpReceived for codes read from incoming SMS and
 * onOtpTextEntered for the custom OTP field. Both write into aadhaarOtpInput, which pressSubmit
 * and submitKycDetails later read.
 */
public class ActivityBankDetails extends BaseActivity implements OTPListener, OTPEditText.OnOtpEnteredListener {

    public static final int ZERO = 0;

    public TextInputEditText accountHolderNameInput;
    public TextInputEditText accountNumberInput;
    public TextInputEditText ifscInput;
    public TextInputEditText bankNameInput;

    public TextInputEditText aadhaarNumberInput;
    public TextInputEditText aadhaarOtpInput;
    public Button aadhaarVerifyButton;

    public TextInputEditText upiIdInput;

    public LinearLayout kycLayout;
    public LinearLayout bankVerifySupportLayout;
    public LinearLayout upiLayout;
    public LinearLayout upiVerifySupportLayout;

    public TextView kycTextView;
    public TextView contactSupportTextView;
    public TextView bankVerifySupportTextView;
    public TextView upiVerifySupportTextView;

    public Button submitButton;
    public Button verifyBankDetailsButton;
    public Button verifyUpiButton;

    public TextView aadhaarOtpTimerTextView;

    public RadioButton cameraFrontRadio;
    public RadioButton galleryFrontRadio;

    public RadioButton cameraBackRadio;
    public RadioButton galleryBackRadio;

    /**
     * Set only by the camera radio handlers and read back in onActivityResult for request codes
     * 1001 and 1003. Gallery picks use data.getData() instead.
     */
    public Uri frontImageUri;
    public Uri backImageUri;

    /**
     * Shared by the Aadhaar and UPI hint dialogs. Each Ok handler dismisses whatever this field
     * holds, which is the dialog built most recently.
     */
    public e_2 alertDialog;

    public LoadingDialog loadingHelper;

    public ApiService apiService;

    /**
     * Replaced in onCreate by sp_emp_id, or null when that key is missing. Only submitBankDetails
     * and fetchBankDetails use this field; the other requests re-read sp_emp_id themselves.
     */
    public String employeeId = "";

    /**
     * Both flags start false and are set by the verify handlers and by fetchBankDetails.
     * fetchKycStatus does nothing visible unless both are true, and the attempt lockouts apply
     * only while the matching flag is false.
     */
    public boolean bankDetailsVerified;
    public boolean upiVerified;

    public String clientId;

    // true until the UPI hint dialog has been shown once
    public boolean upiDialogShown = true;
    // true until the Aadhaar hint dialog has been shown once
    public boolean aadhaarDialogShown = true;

    /**
     * True only while the last KYC check returned kyc "0" and no upload has since returned status
     * 1. The KYC upload lockout applies only while this is true.
     */
    public boolean kycPending;

    /**
     * Applies a decrypted bank-verify reply, where Code is read as an int. 200 locks the four bank
     * fields and saves them through submitBankDetails, 201 shows the server message, and any other
     * code only advances the attempt counter. A JSON parse failure or a missing Code key throws
     * before the counter is touched, so that reply does not count as an attempt.
     */
    public static void handleBankDetailsVerifyResponse(ActivityBankDetails details, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.getInt("Code") == 200) {
                details.bankVerifySupportLayout.setVisibility(View.GONE);
                details.verifyBankDetailsButton.setVisibility(View.GONE);
                details.bankVerifySupportTextView.setVisibility(View.GONE);

                // strip salutations and punctuation from the returned holder name
                String holderName = jsonObject.getString("data").replace("Mr.  ", "").trim().replace("Mr  ", "").trim()
                        .replace("Mr. ", "").trim().replace("Mr ", "").trim().replaceAll("\\.", "").trim()
                        .replaceAll("-", "").trim().replaceAll(",", "").trim();

                // Example: data "Mr. A. B-C," loses "Mr. " to give "A. B-C,", then the dots go ("A
                // B-C,"), then the hyphen ("A BC,"), then the comma ("A BC"). The double-space
                // variants are replaced first, so "Mr.  A" also ends as "A".
                details.accountHolderNameInput.setText(holderName);
                // The validators are run again on the server-filled values before each field is
                // disabled, so an invalid value still gets its message even though the user can no
                // longer edit it.
                AppUtils.validateNotEmpty(details.accountHolderNameInput, "Please enter bank holder name");
                details.accountHolderNameInput.setEnabled(false);
                AppUtils.validateAccountNumber(details.accountNumberInput, true, "Please enter valid bank account number");
                details.accountNumberInput.setEnabled(false);
                AppUtils.validateIfsc(details.ifscInput, true, "Please enter valid IFSC code");
                details.ifscInput.setEnabled(false);
                AppUtils.validateNotEmpty(details.bankNameInput, "Please enter bank name");
                details.bankNameInput.setEnabled(false);

                details.bankDetailsVerified = true;

                // Must come after the setText calls above, because submitBankDetails reads the
                // four fields' current text to build its request.
                details.submitBankDetails();
            } else if (jsonObject.getInt("Code") == 201) {
                // Code 201 leaves the fields editable and bankDetailsVerified unchanged, so the
                // user can correct the input and verify again.
                AppUtils.showMessage(details, jsonObject.getString("message"), 0);
            }

            // The counter goes up for every parsed reply, success included. Example: a stored 2
            // becomes 3. A success never triggers the lockout below, because bankDetailsVerified
            // is already true by then.
            SharedPreferences preferencesHelper = AppUtils.getPreferences(details);
            SharedPreferences.Editor editor = preferencesHelper.edit();
            int bankDetailsCount = preferencesHelper.getInt("sp_bank_details_count", 0) + 1;
            editor.putInt("sp_bank_details_count", bankDetailsCount);
            editor.apply();

            // Third failed attempt: stamp the current time and raise the reset flag so
            // fetchBankDetails can clear the count 15 minutes later. Then hide the verify
            // controls, freeze the fields and show the support text.
            if (bankDetailsCount >= 3 && !details.bankDetailsVerified) {
                SharedPreferences.Editor resetEditor = preferencesHelper.edit();
                resetEditor.putLong("sp_bank_details_count_reset_timestamp", System.currentTimeMillis());
                resetEditor.putBoolean("sp_bank_details_count_reset_flag", true);
                resetEditor.apply();

                details.bankVerifySupportLayout.setVisibility(View.GONE);
                details.verifyBankDetailsButton.setVisibility(View.GONE);

                details.accountHolderNameInput.setEnabled(false);
                details.accountNumberInput.setEnabled(false);
                details.ifscInput.setEnabled(false);
                details.bankNameInput.setEnabled(false);

                details.bankVerifySupportTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a decrypted UPI-verify reply. Unlike the bank reply, status here is compared as a
     * string, so "200" and "201" match but an unquoted numeric status makes getString return its
     * text form, which still compares equal. Any other status only advances sp_upi_verify_count.
     */
    public static void handleUpiVerifyResponse(ActivityBankDetails details, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing macid is read by optString as an empty string, so it counts as a mismatch
            // unless the device id is empty too. The event is posted and processing still
            // continues.
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(details))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            if (jsonObject.getString("status").equals("200")) {
                details.upiVerified = true;

                TextInputEditText upiIdInput = details.upiIdInput;
                // The trimmed text is written back so the field shows exactly the value that was
                // verified.
                upiIdInput.setText(upiIdInput.getText().toString().trim());
                details.upiIdInput.setEnabled(false);

                details.verifyUpiButton.setVisibility(View.GONE);
                details.upiVerifySupportTextView.setVisibility(View.GONE);
                details.upiVerifySupportLayout.setVisibility(View.GONE);

                // A successful UPI check can complete the pair that fetchKycStatus requires, so
                // the KYC state is requested again right away.
                details.fetchKycStatus();
            } else if (jsonObject.getString("status").equals("201")) {
                // On 201 the field stays editable and the verify button and support layout are
                // shown again for a retry.
                AppUtils.showMessage(details, jsonObject.getString("message"), 1);

                details.upiVerified = false;

                TextInputEditText upiIdInput = details.upiIdInput;
                upiIdInput.setText(upiIdInput.getText().toString().trim());

                details.verifyUpiButton.setVisibility(View.VISIBLE);
                details.upiVerifySupportTextView.setVisibility(View.GONE);
                details.upiVerifySupportLayout.setVisibility(View.VISIBLE);
            }

            SharedPreferences preferencesHelper = AppUtils.getPreferences(details);
            SharedPreferences.Editor editor = preferencesHelper.edit();
            // Same counting rule as the bank counter: every parsed reply adds one. Example: 2
            // stored, one more failed check gives 3 and locks UPI entry.
            int upiVerifyCount = preferencesHelper.getInt("sp_upi_verify_count", 0) + 1;
            editor.putInt("sp_upi_verify_count", upiVerifyCount);
            editor.apply();

            // On lockout, the trimmed ID is kept in the disabled field, and the timestamp and flag
            // let fetchBankDetails reset the count after 15 minutes.
            if (upiVerifyCount >= 3 && !details.upiVerified) {
                TextInputEditText upiIdInput = details.upiIdInput;
                upiIdInput.setText(upiIdInput.getText().toString().trim());
                details.upiIdInput.setEnabled(false);

                details.verifyUpiButton.setVisibility(View.GONE);
                details.upiVerifySupportLayout.setVisibility(View.GONE);
                details.upiVerifySupportTextView.setVisibility(View.VISIBLE);

                SharedPreferences.Editor resetEditor = preferencesHelper.edit();
                resetEditor.putLong("sp_upi_verify_count_reset_timestamp", System.currentTimeMillis());
                resetEditor.putBoolean("sp_upi_verify_count_reset_flag", true);
                resetEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, pre-fills the bank fields from saved preferences, builds apiService and then
     * requests the stored bank details. The IFSC, OTP and radio listeners are attached only after
     * that request has been queued.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pritador.game.superbook.R.layout.activity_bank_details);

        // Registers this activity with the SMS code reader under the given sender string, so
        // incoming codes arrive through otpReceived.
        OtpReader.bind(this, "ADHAAR");

        getSupportActionBar().hide();

        loadingHelper = new LoadingDialog(this);

        accountHolderNameInput = findViewById(com.pritador.game.superbook.R.id.txtName);
        accountNumberInput = findViewById(com.pritador.game.superbook.R.id.txtAcNo);
        ifscInput = findViewById(com.pritador.game.superbook.R.id.txtIfsc);
        bankNameInput = findViewById(com.pritador.game.superbook.R.id.txtBankName);

        // Any non-empty saved value is shown and its field disabled. These setText calls run
        // before the IFSC TextWatcher is attached, so a saved 11-character IFSC does not start a
        // bank-name lookup here.
        SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
        String accountHolderName = preferencesHelper.getString("sp_account_holder_name", "");
        String accountNumber = preferencesHelper.getString("sp_account_number", "");
        String ifscCode = preferencesHelper.getString("sp_ifsc_code", "");
        String bankName = preferencesHelper.getString("sp_bank_name", "");

        if (!accountHolderName.isEmpty()) {
            accountHolderNameInput.setText(accountHolderName);
            accountHolderNameInput.setEnabled(false);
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

        aadhaarNumberInput = findViewById(com.pritador.game.superbook.R.id.txtAadhaarNumber);
        aadhaarOtpInput = findViewById(com.pritador.game.superbook.R.id.txtAadhaarVerifyOtp);

        upiIdInput = findViewById(com.pritador.game.superbook.R.id.txtUpiId);

        kycLayout = findViewById(com.pritador.game.superbook.R.id.llKYC);
        bankVerifySupportLayout = findViewById(com.pritador.game.superbook.R.id.llBankDetailsVerifySupport);
        upiLayout = findViewById(com.pritador.game.superbook.R.id.llUpi);
        upiVerifySupportLayout = findViewById(com.pritador.game.superbook.R.id.llUpiVerifySupport);

        kycTextView = findViewById(com.pritador.game.superbook.R.id.tvKyc);
        contactSupportTextView = findViewById(com.pritador.game.superbook.R.id.tvContactSupport);
        bankVerifySupportTextView = findViewById(com.pritador.game.superbook.R.id.tvBankDetailsVerifySupport);
        upiVerifySupportTextView = findViewById(com.pritador.game.superbook.R.id.tvUpiVerifySupport);

        aadhaarOtpTimerTextView = findViewById(com.pritador.game.superbook.R.id.tvAadhaarOtpTimer);

        cameraFrontRadio = findViewById(com.pritador.game.superbook.R.id.radio_camera_front);
        galleryFrontRadio = findViewById(com.pritador.game.superbook.R.id.radio_gallery_front);

        cameraBackRadio = findViewById(com.pritador.game.superbook.R.id.radio_camera_back);
        galleryBackRadio = findViewById(com.pritador.game.superbook.R.id.radio_gallery_back);

        submitButton = findViewById(com.pritador.game.superbook.R.id.btnSubmit);

        MaterialButton bankAccountChangeRequestFormButton = findViewById(com.pritador.game.superbook.R.id.btnBankAccountChangeRequestForm);

        aadhaarVerifyButton = findViewById(com.pritador.game.superbook.R.id.btnAadhaarVerify);
        verifyBankDetailsButton = findViewById(com.pritador.game.superbook.R.id.btnVerifyBankDetails);
        verifyUpiButton = findViewById(com.pritador.game.superbook.R.id.btnVerifyUpiId);

        // Null when sp_emp_id is absent. The JSON dp_id built from it is then null as well.
        employeeId = preferencesHelper.getString("sp_emp_id", null);

        // HTTP client, JSON converter and API service setup
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The interceptor is set to Level.NONE, so requests and replies are not logged.
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit.Builder retrofitBuilder = ApiClientFactory.retrofitBuilder("https://backend.example/");
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        GsonConverterFactory converterFactory = ApiClientFactory.gsonConverterFactory(retrofitBuilder.converterFactories(), scalarsFactory, gson);
        apiService = ApiClientFactory.createService(retrofitBuilder.converterFactories(), converterFactory, retrofitBuilder, client, ApiService.class);

        // Must follow the apiService assignment above. fetchBankDetails calls apiService directly,
        // and the field is null until that line runs.
        fetchBankDetails();

        // Runs on every text change, including programmatic setText from fetchBankDetails. A
        // length of exactly 11 starts a lookup even when the field is disabled.
        ifscInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ifsc = s.toString();

                // Only the moment the text is 11 characters long triggers the request. Example:
                // typing the 11th character fires it, a 12th character does not, and deleting back
                // to 11 fires it again.
                if (ifsc.length() == 11) {
                    try {
                        if (AppUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code")) {
                            loadingHelper.dialog.show();

                            AesCipher cipher = new AesCipher();

                            String ifscCode = ifscInput.getText().toString().trim();

                            JSONObject jsondata = new JSONObject();

                            jsondata.put("ifsc_code", ifscCode);

                            // The reply is decrypted by BankDetailsCallback with this same cipher
                            // instance, which is why the cipher is passed along with the activity.
                            retrofit2.Call<String> call = apiService.automaticBankName(cipher.encrypt(jsondata.toString()).trim());
                            call.enqueue(new BankDetailsCallback(ActivityBankDetails.this, cipher));
                        }
                    } catch (Exception e) {
                        // Covers encryption or JSON errors before the call is queued, so the
                        // loading dialog shown above does not stay open.
                        loadingHelper.dismissLoading();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the Aadhaar hint once per activity instance. The flag starts true and is cleared
        // on the first touch, so a recreated activity shows the hint again.
        aadhaarNumberInput.setOnTouchListener((v, e) -> {
            if (aadhaarDialogShown) {
                aadhaarDialogShown = false;

                e_2.a_2 alertDialogBuilder = new e_2.a_2(ActivityBankDetails.this);

                LayoutInflater layoutInflater = getLayoutInflater();
                View notifyDialog = layoutInflater.inflate(com.pritador.game.superbook.R.layout.kyc_verify_alert_dialog, null);

                TextView tvDialogText = notifyDialog.findViewById(com.pritador.game.superbook.R.id.tvDialogText);
                tvDialogText.setText(com.pritador.game.superbook.R.string.kyc_verify_aadhaar_alert_string);

                View focus = notifyDialog.findViewById(com.pritador.game.superbook.R.id.btnOk);

                focus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                AlertController.b_2 alertParams = alertDialogBuilder.a;
                alertParams.n = false;
                alertParams.r = notifyDialog;
                alertDialogBuilder.a();

                // Stored in the shared field so the Ok click above can dismiss it. The click can
                // only happen after this assignment, since the dialog is not on screen before
                // then.
                alertDialog = alertDialogBuilder.c();
            }

            // Returning false leaves the touch unconsumed, so the field still gets focus and the
            // keyboard after the dialog appears.
            return false;
        });

        aadhaarNumberInput.addTextChangedListener(new TextWatcher() {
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

        aadhaarOtpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String otp = s.toString();

                // Reveals Submit once six characters are present. Nothing here hides it again if
                // the OTP is later shortened.
                if (otp.length() == 6) {
                    submitButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same one-time hint as the Aadhaar field, with the UPI text. It shares the alertDialog
        // field, so each Ok dismisses the dialog built last.
        upiIdInput.setOnTouchListener((v, e) -> {
            if (upiDialogShown) {
                upiDialogShown = false;

                e_2.a_2 alertDialogBuilder = new e_2.a_2(ActivityBankDetails.this);

                LayoutInflater layoutInflater = getLayoutInflater();
                View notifyDialog = layoutInflater.inflate(com.pritador.game.superbook.R.layout.kyc_verify_alert_dialog, null);

                TextView tvDialogText = notifyDialog.findViewById(com.pritador.game.superbook.R.id.tvDialogText);
                tvDialogText.setText(com.pritador.game.superbook.R.string.kyc_verify_upi_alert_string);

                View focus = notifyDialog.findViewById(com.pritador.game.superbook.R.id.btnOk);

                focus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                AlertController.b_2 alertParams = alertDialogBuilder.a;
                alertParams.n = false;
                alertParams.r = notifyDialog;
                alertDialogBuilder.a();

                alertDialog = alertDialogBuilder.c();
            }

            return false;
        });

        upiIdInput.addTextChangedListener(new TextWatcher() {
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

        // Checking the radio launches the camera with an output URI from this app's FileProvider
        // authority (package name plus ".provider"). onActivityResult unchecks the radio on cancel
        // so the same option can be chosen again.
        cameraFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The front and back camera paths both target Pic.jpg in getFilesDir(), so a
                    // later capture writes over the earlier one's file.
                    File file = new File(getFilesDir(), "Pic.jpg");
                    frontImageUri = FileProvider.getUriForFile(ActivityBankDetails.this, getPackageName() + ".provider", file);
                    camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, frontImageUri);

                    startActivityForResult(camera_intent, 1001);
                }
            }
        });

        galleryFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Opens a content picker limited to JPEG. The chosen item's URI comes back in
                    // the result Intent's data, not in frontImageUri.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 1002);
                }
            }
        });

        cameraBackRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(getFilesDir(), "Pic.jpg");
                    backImageUri = FileProvider.getUriForFile(ActivityBankDetails.this, getPackageName() + ".provider", file);
                    camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, backImageUri);

                    startActivityForResult(camera_intent, 1003);
                }
            }
        });

        galleryBackRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 1004);
                }
            }
        });
    }

    /**
     * Pulls a six-digit code out of an SMS body. When one is found it fills the OTP field, locks
     * the Aadhaar number and shows Submit, which skips the manual typing step.
     */
    @Override
    public void otpReceived(String message) {
        // The pattern matches the first run of six consecutive digits anywhere in the text.
        // Example: "Code 1234567 valid" yields "123456", and a body whose digit runs are all
        // shorter than six yields null.
        Matcher matcher = Pattern.compile("(|^)\\d{6}").matcher(message);
        String otp;
        if (matcher.find()) {
            otp = matcher.group(0);
        } else {
            otp = null;
        }

        // A null otp (no match) stops here, so an unrelated SMS leaves the form unchanged.
        if (!AppUtils.isNotEmpty(otp)) {
            return;
        }

        aadhaarOtpInput.setText(otp);
        aadhaarOtpInput.setSelection(aadhaarOtpInput.length());
        // The Aadhaar number is frozen once its code has arrived, so the number submitted later is
        // the one the OTP was sent for.
        aadhaarNumberInput.setEnabled(false);
        aadhaarVerifyButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the Aadhaar number for an OTP, swaps the verify button for a countdown and shows the
     * loading dialog. An empty number stops at validation, before anything changes on screen.
     */
    public void pressAadhaarVerify(View view) {
        if (AppUtils.validateNotEmpty(aadhaarNumberInput, "Enter Aadhaar Number")) {
            try {
                loadingHelper.dialog.show();

                aadhaarVerifyButton.setVisibility(View.GONE);
                aadhaarOtpTimerTextView.setVisibility(View.VISIBLE);

                // 120000 ms total with a 1000 ms interval gives 120 ticks over two minutes. The
                // button hidden above is not shown again by any code in this class.
                new BankDetailsCountdownTimer(ActivityBankDetails.this, 120000L, 1000L).start();

                AesCipher cipher = new AesCipher();

                JSONObject jsondata = new JSONObject();

                jsondata.put("adharnumber", aadhaarNumberInput.getText().toString().trim());

                retrofit2.Call<String> call = apiService.aadharSendOTP(cipher.encrypt(jsondata.toString()).trim());
                // AadhaarVerifyCallback gets the same cipher so it can decrypt the OTP-send reply.
                call.enqueue(new AadhaarVerifyCallback(ActivityBankDetails.this, cipher));
            } catch (Exception e) {
                loadingHelper.dismissLoading();
            }
        }
    }

    /**
     * Submit first checks whether this Aadhaar and account number pair is blocked.
     * BankDetailsCallback2 handles the reply.
     */
    public void pressSubmit(View view) {
        // Every check below runs even after an earlier one fails, instead of stopping at the first
        // failure.
        boolean validate = true;

        boolean b1 = AppUtils.validateNotEmpty(accountHolderNameInput, "Please enter bank holder name");
        if (!b1) {
            validate = false;
        }

        boolean b2 = AppUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number");
        if (!b2) {
            validate = false;
        }

        boolean b3 = AppUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code");
        if (!b3) {
            validate = false;
        }

        boolean b4 = AppUtils.validateNotEmpty(bankNameInput, "Please enter bank name");
        if (!b4) {
            validate = false;
        }

        boolean b5 = AppUtils.validateNotEmpty(aadhaarNumberInput, "Enter Aadhaar Number");
        if (!b5) {
            validate = false;
        }

        boolean b6 = AppUtils.validateNotEmpty(aadhaarOtpInput, "Aadhaar Verify Otp");
        if (!b6) {
            validate = false;
        }

        // Only when all six fields pass does the block check go out. Its outcome reaches
        // onStatusSuccess or onStatusFailure through BankDetailsCallback2.
        if (validate) {
            String aadhar = ApiClientFactory.getInputText(aadhaarNumberInput);
            String accountNumber = getAccountNumber();

            try {
                loadingHelper.dialog.show();

                AesCipher cipher = new AesCipher();

                JSONObject jsondata = new JSONObject();

                jsondata.put("adhar_number", aadhar.trim());
                jsondata.put("account_number", accountNumber.trim());

                // The Aadhaar number and account number are trimmed here, after getInputText has
                // read them.
                retrofit2.Call<String> call = apiService.blockAadharNumber(cipher.encrypt(jsondata.toString()).trim());
                call.enqueue(new BankDetailsCallback2(ActivityBankDetails.this, cipher));
            } catch (Exception e) {
                loadingHelper.dismissLoading();
            }
        }
    }

    /**
     * Status 1 of the submit check: the Aadhaar or account is blocked, so this device is blocked
     * too and the user is logged out.
     */
    public void onStatusSuccess() {
        checkEmployeeSession();
    }

    /**
     * Any other status: the KYC record is uploaded.
     */
    public void onStatusFailure() {
        submitKycDetails();
    }

    /**
     * The screen the "Your KYC completed" dialog's Ok leaves (ActivityBankDetailsDialogListener).
     */
    public static class ActivityBankDetailsHolder {
        public final ActivityBankDetails activity;

        public ActivityBankDetailsHolder(ActivityBankDetails activity) {
            this.activity = activity;
        }
    }

    /**
     * Verifies the UPI ID against the holder name, with the employee id read fresh from
     * preferences and the bearer token in the header. The reply goes to BankDetailsCallback4 with
     * this cipher.
     */
    public void pressUpiVerify(View view) {
        if (AppUtils.validateNotEmpty(upiIdInput, "Enter Upi Id")) {
            try {
                loadingHelper.dialog.show();

                SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
                String empId = preferencesHelper.getString("sp_emp_id", null);
                String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

                AesCipher cipher = new AesCipher();

                JSONObject jsondata = new JSONObject();

                jsondata.put("upiid", upiIdInput.getText().toString().trim());
                jsondata.put("account_holder_name", accountHolderNameInput.getText().toString().trim());
                jsondata.put("dp_id", empId);

                retrofit2.Call<String> call = apiService.verifyUpi(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
                call.enqueue(new BankDetailsCallback4(ActivityBankDetails.this, cipher));
            } catch (Exception e) {
                loadingHelper.dismissLoading();
            }
        }
    }

    /**
     * Checks the account number and IFSC with the server. The reply goes to
     * BankDetailsCallback3.
     */
    public void pressVerifyBankDetails(View view) {
        boolean validate = true;

        boolean b1 = AppUtils.validateNotEmpty(accountHolderNameInput, "Please enter bank holder name");
        if (!b1) {
            validate = false;
        }

        boolean b2 = AppUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number");
        if (!b2) {
            validate = false;
        }

        boolean b3 = AppUtils.validateIfsc(ifscInput, true, "Please enter valid IFSC code");
        if (!b3) {
            validate = false;
        }

        boolean b4 = AppUtils.validateNotEmpty(bankNameInput, "Please enter bank name");
        if (!b4) {
            validate = false;
        }

        if (validate) {
            try {
                loadingHelper.dialog.show();

                AesCipher cipher = new AesCipher();

                JSONObject jsondata = new JSONObject();

                // getAccountNumber is the single reader of the account field, shared with
                // pressSubmit, submitBankDetails and submitKycDetails.
                jsondata.put("account_number", getAccountNumber());
                jsondata.put("ifsc_code", ifscInput.getText().toString().trim());

                retrofit2.Call<String> call = apiService.verifyBankDetails(cipher.encrypt(jsondata.toString()).trim());
                call.enqueue(new BankDetailsCallback3(ActivityBankDetails.this, cipher));
            } catch (Exception e) {
                loadingHelper.dismissLoading();
            }
        }
    }

    /**
     * Reads the account number through ApiClientFactory.getInputText rather than
     * getText().toString().trim(), so every request that uses this method sees the same form of
     * the number.
     */
    public final String getAccountNumber() {
        return ApiClientFactory.getInputText(accountNumberInput);
    }

    /**
     * Wired from the layout's back control. It only finishes this activity and sends nothing to
     * the server.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Only a four-character code from the custom OTP field is copied in. Any other length, or
     * null, leaves aadhaarOtpInput unchanged.
     */
    @Override
    public void onOtpTextEntered(String otp) {
        if (otp != null) {
            if (otp.length() == 4) {
                aadhaarOtpInput.setText(otp);
                aadhaarOtpInput.setSelection(aadhaarOtpInput.length());
            }
        }
    }

    /**
     * Request codes 1001 and 1003 are the front and back camera captures, and 1002 and 1004 the
     * front and back gallery picks. RESULT_OK opens the image URI in try-with-resources, which
     * closes it at once, and an IOException is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try (InputStream inputStream = getContentResolver().openInputStream(frontImageUri)) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_CANCELED) {
            // Unchecking after a cancel matters because onCheckedChanged fires only on a state
            // change. A still-checked radio would not relaunch the camera when tapped again.
            cameraFrontRadio.setChecked(false);
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_CANCELED) {
            galleryFrontRadio.setChecked(false);
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            try (InputStream inputStream = getContentResolver().openInputStream(backImageUri)) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_CANCELED) {
            cameraBackRadio.setChecked(false);
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_CANCELED) {
            galleryBackRadio.setChecked(false);
        }
    }

    /**
     * Opens the change-request screen on top of this one. Nothing is reloaded here when it
     * returns.
     */
    public void pressBankAccountChangeRequestForm(View view) {
        startActivity(new Intent(this, ActivityBankAccountChangeRequestForm.class));
    }

    /**
     * Saves the verified bank details for this employee with the bearer token. Its only caller in
     * this class is the 200 path of handleBankDetailsVerifyResponse, and a Code 200 reply
     * refreshes the form through fetchBankDetails.
     */
    public final void submitBankDetails() {
        try {
            loadingHelper.dialog.show();

            String accountHolderName = accountHolderNameInput.getText().toString().trim();
            String accountNumber = getAccountNumber();
            String ifsc = ifscInput.getText().toString().trim();
            String bankName = bankNameInput.getText().toString().trim();

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();

            JSONObject jsondata = new JSONObject();

            // Uses the employeeId field captured in onCreate, unlike the KYC and UPI requests,
            // which read sp_emp_id again.
            jsondata.put("dp_id", employeeId);
            jsondata.put("account_holder_name", accountHolderName);
            jsondata.put("account_number", accountNumber);
            jsondata.put("ifsc_code", ifsc);
            jsondata.put("bank_name", bankName);

            retrofit2.Call<String> call = apiService.updateBankDetails(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    // The body is decrypted only when response.a() is true and response.b is not
                    // null. Otherwise nothing happens beyond closing the loading dialog.
                    if (response.a()) {
                        String encryptedResponse = response.b;

                        if (encryptedResponse != null) {
                            try {
                                String decryptedResponse = cipher.decrypt(encryptedResponse).trim();

                                JSONObject jsonObject = new JSONObject(decryptedResponse);

                                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                int code = jsonObject.getInt("Code");

                                // A non-200 Code gets no message here. The form keeps whatever
                                // state the verify handler gave it.
                                if (code == 200) {
                                    fetchBankDetails();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Loads the stored bank and UPI details, then works out the lock state of each step: apply the
     * server's verification, run any due 15-minute counter reset, apply the lockouts and finally
     * request the KYC status. Every parsed reply reaches fetchKycStatus, whatever its Code.
     */
    public final void fetchBankDetails() {
        try {
            loadingHelper.dialog.show();

            // A one-element array lets the anonymous callback write the UPI id in one branch and
            // read it again later in the UPI lockout branch.
            String[] upiIdHolder = new String[1];

            AesCipher cipher = new AesCipher();

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", employeeId);

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            retrofit2.Call<String> call = apiService.custAccDetails(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));

            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @SuppressLint("ApplySharedPref")
                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    if (response.a()) {
                        try {
                            String encryptedResponse = response.b;

                            if (encryptedResponse != null) {
                                String decryptedResponse = cipher.decrypt(encryptedResponse).trim();

                                JSONObject jsonObject = new JSONObject(decryptedResponse);

                                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                Integer code = jsonObject.getInt("Code");

                                // 200 means the account is on record and verified; 201 means it is
                                // not, and the manual verify controls are offered. Any other code
                                // leaves the flags as they were before the call.
                                if (code.equals(200)) {
                                    JSONObject data = jsonObject.getJSONObject("data");

                                    // Filling ifscInput here also fires the IFSC TextWatcher, so
                                    // an 11-character code on record starts a bank-name lookup as
                                    // well.
                                    accountHolderNameInput.setText(data.getString("account_holder_name"));
                                    accountNumberInput.setText(data.getString("account_number"));
                                    ifscInput.setText(data.getString("ifsc_code"));
                                    bankNameInput.setText(data.optString("bank_name"));

                                    accountHolderNameInput.setEnabled(false);
                                    accountNumberInput.setEnabled(false);
                                    ifscInput.setEnabled(false);
                                    bankNameInput.setEnabled(false);

                                    bankVerifySupportLayout.setVisibility(View.GONE);
                                    verifyBankDetailsButton.setVisibility(View.GONE);
                                    bankVerifySupportTextView.setVisibility(View.GONE);

                                    bankDetailsVerified = true;

                                    // A non-empty upiid marks UPI as verified and locks the field.
                                    // Without one, the UPI section is shown with its verify
                                    // button.
                                    upiIdHolder[0] = data.optString("upiid");

                                    if (AppUtils.isNotEmpty(upiIdHolder[0])) {
                                        upiVerified = true;

                                        upiIdInput.setText(upiIdHolder[0]);
                                        upiIdInput.setEnabled(false);

                                        upiLayout.setVisibility(View.VISIBLE);
                                        verifyUpiButton.setVisibility(View.GONE);
                                        upiVerifySupportLayout.setVisibility(View.GONE);
                                    } else {
                                        upiVerified = false;

                                        upiLayout.setVisibility(View.VISIBLE);
                                        verifyUpiButton.setVisibility(View.VISIBLE);
                                        upiVerifySupportLayout.setVisibility(View.VISIBLE);
                                    }
                                } else if (code.equals(201)) {
                                    // The support text is hidden here, but the lockout check below
                                    // can show it again if the attempt limit has already been
                                    // reached.
                                    bankVerifySupportLayout.setVisibility(View.VISIBLE);
                                    verifyBankDetailsButton.setVisibility(View.VISIBLE);
                                    bankVerifySupportTextView.setVisibility(View.GONE);

                                    bankDetailsVerified = false;
                                }

                                SharedPreferences preferencesHelper = AppUtils.getPreferences(ActivityBankDetails.this);

                                // the attempt counter is reset 15 minutes after the limit was hit
                                long bankDetailsCountResetTimestamp = preferencesHelper.getLong("sp_bank_details_count_reset_timestamp", 0L);

                                // Example: limit reached at T = 1,000,000 ms, so the reset happens
                                // on the first fetch after 1,900,000 ms. Until then the stored
                                // count of 3 keeps the step locked.
                                if (preferencesHelper.getBoolean("sp_bank_details_count_reset_flag", false) && System.currentTimeMillis() > bankDetailsCountResetTimestamp + 900000L) {
                                    SharedPreferences.Editor editor = preferencesHelper.edit();
                                    editor.putBoolean("sp_bank_details_count_reset_flag", false);
                                    editor.putInt("sp_bank_details_count", 0);

                                    // commit() is synchronous, and the count read just below
                                    // already sees 0 after a reset.
                                    editor.commit();
                                }

                                // Repeats the lockout on each load, so the block survives leaving
                                // and reopening the screen until the reset runs.
                                if (preferencesHelper.getInt("sp_bank_details_count", 0) >= 3 && !bankDetailsVerified) {
                                    bankVerifySupportLayout.setVisibility(View.GONE);
                                    verifyBankDetailsButton.setVisibility(View.GONE);

                                    accountHolderNameInput.setEnabled(false);
                                    accountNumberInput.setEnabled(false);
                                    ifscInput.setEnabled(false);
                                    bankNameInput.setEnabled(false);

                                    bankVerifySupportTextView.setVisibility(View.VISIBLE);
                                }

                                // The UPI counter is reset and enforced only once the bank step is
                                // verified. An unverified bank keeps the UPI lockout unapplied on
                                // this load.
                                if (bankDetailsVerified) {
                                    long upiVerifyCountResetTimestamp = preferencesHelper.getLong("sp_upi_verify_count_reset_timestamp", 0L);

                                    if (preferencesHelper.getBoolean("sp_upi_verify_count_reset_flag", false) && System.currentTimeMillis() > upiVerifyCountResetTimestamp + 900000L) {
                                        SharedPreferences.Editor editor = preferencesHelper.edit();
                                        editor.putBoolean("sp_upi_verify_count_reset_flag", false);
                                        editor.putInt("sp_upi_verify_count", 0);

                                        editor.commit();
                                    }

                                    if (preferencesHelper.getInt("sp_upi_verify_count", 0) >= 3 && !upiVerified) {
                                        // upiIdHolder[0] is the server's upiid. In this branch
                                        // upiVerified is false, so it holds whatever optString
                                        // returned.
                                        upiIdInput.setText(upiIdHolder[0]);
                                        upiIdInput.setEnabled(false);

                                        verifyUpiButton.setVisibility(View.GONE);
                                        upiVerifySupportLayout.setVisibility(View.GONE);
                                        upiVerifySupportTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Called at the end of every parsed reply, whatever its Code.
                                // fetchKycStatus itself checks both verified flags before showing
                                // anything.
                                fetchKycStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Asks the server whether KYC is done for this employee and shows either a red "(Pending)"
     * label or nothing. Its 15-minute reset and lockout on the upload counter mirror the bank and
     * UPI logic.
     */
    public final void fetchKycStatus() {
        try {
            loadingHelper.dialog.show();

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String empId = preferencesHelper.getString("sp_emp_id", null);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", empId);

            retrofit2.Call<String> call = apiService.checkUserKYCDetails(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @SuppressLint("ApplySharedPref")
                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    if (response.a()) {
                        String encryptedResponse = response.b;

                        if (encryptedResponse != null) {
                            try {
                                String decryptedResponse = cipher.decrypt(encryptedResponse).trim();

                                JSONObject jsonObject = new JSONObject(decryptedResponse);

                                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                // Without both verifications the reply is parsed and checked for a
                                // device mismatch but otherwise ignored, so kycPending keeps its
                                // old value.
                                if (bankDetailsVerified && upiVerified) {
                                    if (jsonObject.getString("kyc").equals("0")) {
                                        kycPending = true;

                                        kycLayout.setVisibility(View.VISIBLE);

                                        String kyc = "KYC";
                                        String pending = "(Pending)";

                                        // "KYC" has length 3 and "(Pending)" length 9, so the red
                                        // span runs from index 4 to 13. That covers exactly
                                        // "(Pending)" in the 13-character text.
                                        SpannableString spannableString = new SpannableString(kyc + " " + pending);
                                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.pritador.game.superbook.R.color.red));
                                        spannableString.setSpan(foregroundColorSpan, kyc.length() + 1, kyc.length() + pending.length() + 1, 0);

                                        kycTextView.setText(spannableString);
                                    } else {
                                        kycPending = false;

                                        kycLayout.setVisibility(View.GONE);
                                    }

                                    // the upload counter is reset 15 minutes after the limit was hit
                                    long kycUploadCountResetTimestamp = preferencesHelper.getLong("sp_kyc_upload_count_reset_timestamp", 0L);

                                    // A due reset here makes the check below read 0, so the KYC
                                    // row stays visible again.
                                    if (preferencesHelper.getBoolean("sp_kyc_upload_count_reset_flag", false) && System.currentTimeMillis() > kycUploadCountResetTimestamp + 900000L) {
                                        SharedPreferences.Editor editor = preferencesHelper.edit();
                                        editor.putBoolean("sp_kyc_upload_count_reset_flag", false);
                                        editor.putInt("sp_kyc_upload_count", 0);

                                        editor.commit();
                                    }

                                    // After three uploads while still pending, the KYC row is
                                    // replaced by the contact-support text.
                                    if (preferencesHelper.getInt("sp_kyc_upload_count", 0) >= 3 && kycPending) {
                                        kycLayout.setVisibility(View.GONE);

                                        contactSupportTextView.setVisibility(View.VISIBLE);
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
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Reports this device through blockDevice, then logs out once any reply decrypts and parses.
     * The reply's content is not inspected beyond the device-id check.
     */
    public final void checkEmployeeSession() {
        try {
            loadingHelper.dialog.show();

            AesCipher cipher = new AesCipher();

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String empId = preferencesHelper.getString("sp_emp_id", null);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", empId);

            retrofit2.Call<String> call = apiService.blockDevice(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    if (response.a()) {
                        String encryptedResponse = response.b;

                        if (encryptedResponse != null) {
                            try {
                                String decryptedResponse = cipher.decrypt(encryptedResponse).trim();

                                JSONObject jsonObject = new JSONObject(decryptedResponse);

                                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                // Runs for every parsed reply, whatever its code or status.
                                logout();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Ends the session on the server, then clears sp_emp_id and restarts at the sign-in screen.
     * The bearer token and the attempt counters stay in preferences.
     */
    public final void logout() {
        try {
            loadingHelper.dialog.show();

            AesCipher cipher = new AesCipher();

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String empId = preferencesHelper.getString("sp_emp_id", null);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", empId);

            retrofit2.Call<String> call = apiService.logOut(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    if (response.a()) {
                        String encryptedResponse = response.b;

                        if (encryptedResponse != null) {
                            try {
                                // Only the employee id key is removed. Later loads of this screen
                                // would send a null dp_id until sign-in stores one again.
                                SharedPreferences.Editor editor = AppUtils.getPreferences(ActivityBankDetails.this).edit();
                                editor.remove("sp_emp_id");
                                editor.apply();

                                Intent intent = new Intent(ActivityBankDetails.this, Sign_in.class);
                                // NEW_TASK with CLEAR_TASK discards the current back stack, so
                                // back from the sign-in screen cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingHelper.dismissLoading();
        }
    }

    /**
     * Uploads the KYC record with the bank fields, the client id and the Aadhaar OTP, then handles
     * the reply's Code and status. Every parsed reply except one where Code or status cannot be
     * read also advances the upload counter.
     */
    public final void submitKycDetails() {
        try {
            loadingHelper.dialog.show();

            String accountHolderName = accountHolderNameInput.getText().toString().trim();
            String accountNumber = getAccountNumber();
            String ifsc = ifscInput.getText().toString().trim();
            String bankName = bankNameInput.getText().toString().trim();
            // A non-numeric OTP throws NumberFormatException, which the outer catch handles by
            // closing the loading dialog, so no request is sent. Leading zeros are lost: "012345"
            // becomes 12345.
            int otp = Integer.parseInt(aadhaarOtpInput.getText().toString().trim());

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            String empId = preferencesHelper.getString("sp_emp_id", null);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", empId);
            jsondata.put("account_name", accountHolderName);
            jsondata.put("account_number", accountNumber);
            jsondata.put("ifsc_code", ifsc);
            jsondata.put("bank_name", bankName);
            jsondata.put("clientid", clientId);
            jsondata.put("otp", otp);

            retrofit2.Call<String> call = apiService.saveUserKYCDocument(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            call.enqueue(new d_2<String>() {
                @Override
                public void a(wb.b_2<String> call, Throwable t) {
                    loadingHelper.dismissLoading();

                    AppUtils.showConnectionError(ActivityBankDetails.this);
                }

                @Override
                public void b(wb.b_2<String> call, n_2<String> response) {
                    loadingHelper.dismissLoading();

                    if (response.a()) {
                        try {
                            String encryptedResponse = response.b;

                            if (encryptedResponse != null) {
                                String decryptedResponse = cipher.decrypt(encryptedResponse).trim();

                                JSONObject jsonObject = new JSONObject(decryptedResponse);

                                if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getDeviceId(ActivityBankDetails.this))) {
                                    EventBus.getDefault().post(new MacIdMismatchEvent());
                                }

                                // Code is checked before status. A reply without Code throws here
                                // and skips both the status handling and the counter update below.
                                if (jsonObject.getInt("Code") == 401) {
                                    Toast.makeText(ActivityBankDetails.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.getInt("status") == 1) {
                                    kycLayout.setVisibility(View.GONE);
                                    kycPending = false;

                                    submitButton.setVisibility(View.GONE);

                                    b6.b_2 alertDialogBuilder = new b6.b_2(ActivityBankDetails.this);
                                    alertDialogBuilder.a.n = false;
                                    alertDialogBuilder.a.d = getResources().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                                    alertDialogBuilder.a.e = "KYC";
                                    alertDialogBuilder.a.g = "Your KYC completed";
                                    alertDialogBuilder.a.h = "Ok";
                                    // The Ok listener gets a holder around this activity rather
                                    // than the activity itself.
                                    alertDialogBuilder.a.i = new ActivityBankDetailsDialogListener(new ActivityBankDetailsHolder(ActivityBankDetails.this));
                                    alertDialogBuilder.a().show();
                                } else if (jsonObject.getInt("status") == 2) {
                                    Toast.makeText(ActivityBankDetails.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.getInt("status") == 5) {
                                    Toast.makeText(ActivityBankDetails.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }

                                SharedPreferences preferencesHelper = AppUtils.getPreferences(ActivityBankDetails.this);
                                SharedPreferences.Editor editor = preferencesHelper.edit();
                                // Pre-increment before the comparison. Example: stored 2 is saved
                                // as 3 and checked as 3. A status 1 reply has already cleared
                                // kycPending, so a successful upload never locks.
                                int kycUploadCount = preferencesHelper.getInt("sp_kyc_upload_count", 0);
                                editor.putInt("sp_kyc_upload_count", ++kycUploadCount);
                                editor.apply();

                                if (kycUploadCount >= 3 && kycPending) {
                                    kycLayout.setVisibility(View.GONE);

                                    submitButton.setVisibility(View.GONE);

                                    contactSupportTextView.setVisibility(View.VISIBLE);

                                    // Starts the 15-minute window that fetchKycStatus checks
                                    // before resetting sp_kyc_upload_count to 0.
                                    SharedPreferences.Editor preferencesEditor = preferencesHelper.edit();
                                    preferencesEditor.putLong("sp_kyc_upload_count_reset_timestamp", System.currentTimeMillis());
                                    preferencesEditor.putBoolean("sp_kyc_upload_count_reset_flag", true);
                                    preferencesEditor.apply();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            loadingHelper.dismissLoading();
        }
    }
}
