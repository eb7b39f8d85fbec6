/*
 * Both requests are built alike: read sp_emp_id and sp_bearer_token, put the id as dp_id in a JSON
 * body, encrypt it with a new AesCipher and enqueue it with a callback that holds this form and
 * that cipher. The check runs once from onCreate; the change runs from pressSubmit only after all
 * four fields pass, and it also sends the trimmed field values.
 */
package com.pritador.project.os;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.BankAccountChangeCallback;
import app.handlers.BankAccountChangeCallback2;
import app.handlers.BankAccountChangeDialogListener;
import app.handlers.BankDialogClickListener;
import app.handlers.IfscTextWatcher2;
import app.handlers.KycVerifyDialogRunnable;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.network.ApiClientFactory;
import app.network.ServiceLocator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import s.e_2;
import utils.AppUtils;

/**
 * Asks for the bank account that withdrawals go to be changed (reached from ActivityBankDetails).
 * On open it checks for a change request already made (check-bank-update-request); the submit
 * sends the new account (change-bank-account). Both replies go to handleResponse: Code 200 says
 * the request is made and returns to the dashboard, 201 shows the reason on the form, 203 means
 * the KYC is not done yet.
 */
public class ActivityBankAccountChangeRequestForm extends BaseActivity {

    public TextInputEditText accountHolderNameInput;
    public TextInputEditText accountNumberInput;
    public TextInputEditText ifscField;
    public TextInputEditText bankNameInput;

    /**
     * pressSubmit hides this before each new request, so an earlier message does not stay on
     * screen.
     */
    public TextView messageText;
    public View kycContainer;
    public View kycHint;

    public e_2 dialog;

    public LoadingDialog loadingDialog;

    public ApiService api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pritador.game.superbook.R.layout.activity_bank_account_change_request_form);

        getSupportActionBar().hide();

        loadingDialog = new LoadingDialog(this);

        accountHolderNameInput = findViewById(com.pritador.game.superbook.R.id.txtName);
        accountNumberInput = findViewById(com.pritador.game.superbook.R.id.txtAcNo);
        ifscField = findViewById(com.pritador.game.superbook.R.id.txtIfsc);
        bankNameInput = findViewById(com.pritador.game.superbook.R.id.txtBankName);
        messageText = findViewById(com.pritador.game.superbook.R.id.tvMessage);
        kycContainer = findViewById(com.pritador.game.superbook.R.id.llKycVerify);
        kycHint = findViewById(com.pritador.game.superbook.R.id.tvKycVerify);

        // Created from ServiceLocator's shared Retrofit, so both calls use its base url and
        // scalars converter, and their callbacks run on the main thread.
        api = ServiceLocator.getRetrofit().create(ApiService.class);

        ifscField.addTextChangedListener(new IfscTextWatcher2(this));

        try {
            // Shown before the request is built; if the JSON, the encryption or the enqueue
            // throws, the catch dismisses it.
            loadingDialog.dialog.show();

            SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
            // A missing preference gives null, and JSONObject.put with a null value removes the
            // key, so dp_id is then left out of the body.
            String empId = preferencesHelper.getString("sp_emp_id", null);
            String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

            AesCipher cipher = new AesCipher();

            JSONObject jsondata = new JSONObject();

            jsondata.put("dp_id", empId);

            // The body sent is the trimmed cipher text of the JSON, and the stored token goes out
            // as the bearer header.
            retrofit2.Call<String> call = api.checkBankUpdateRequest(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            // The callback is given the same cipher instance that encrypted this request.
            call.enqueue(new BankAccountChangeCallback2(this, cipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * Sends the new account once every field is valid.
     */
    public void pressSubmit(View view) {
        // Each check still runs after an earlier one fails, so one press can flag every invalid
        // field; the request is sent only when all four pass.
        boolean validate = true;

        if (!AppUtils.validateNotEmpty(accountHolderNameInput, "Please enter bank holder name")) {
            validate = false;
        }

        if (!AppUtils.validateAccountNumber(accountNumberInput, true, "Please enter valid bank account number")) {
            validate = false;
        }

        if (!AppUtils.validateIfsc(ifscField, true, "Please enter valid IFSC code")) {
            validate = false;
        }

        if (!AppUtils.validateNotEmpty(bankNameInput, "Please enter bank name")) {
            validate = false;
        }

        if (validate) {
            try {
                loadingDialog.dialog.show();

                // Clears any earlier message before a new reply can set one.
                messageText.setVisibility(View.GONE);

                SharedPreferences preferencesHelper = AppUtils.getPreferences(this);
                String empId = preferencesHelper.getString("sp_emp_id", null);
                String bearerToken = preferencesHelper.getString("sp_bearer_token", null);

                AesCipher cipher = new AesCipher();

                JSONObject jsondata = new JSONObject();

                jsondata.put("dp_id", empId);
                jsondata.put("account_holder_name", accountHolderNameInput.getText().toString().trim());
                // getInputText returns String.valueOf of the field's text, the same value that
                // toString gives for the other fields.
                jsondata.put("account_number", ApiClientFactory.getInputText(accountNumberInput).trim());
                jsondata.put("ifsc_code", ifscField.getText().toString().trim());
                jsondata.put("bank_name", bankNameInput.getText().toString().trim());

                retrofit2.Call<String> call = api.changeBankAccount(cipher.encrypt(jsondata.toString()).trim(), AppUtils.bearerHeader(bearerToken));
                call.enqueue(new BankAccountChangeCallback(this, cipher));
            } catch (Exception e) {
                loadingDialog.dismissLoading();
            }
        }
    }

    /**
     * Applies a decrypted check or change reply (see the class comment). Other codes change
     * nothing.
     */
    public static void handleResponse(ActivityBankAccountChangeRequestForm form, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A macid that differs from this device's, ignoring case, only posts
            // MacIdMismatchEvent; the Code is still read and applied.
            if (!jsonObject.optString("macid").equalsIgnoreCase(AppUtils.getMacId(form))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }

            // The key is Code with a capital C; if it is missing or not a number, getInt throws
            // and the catch only logs it, so the screen is left as it was.
            int code = jsonObject.getInt("Code");

            // Codes 200 and 201 show the reply's message in the same Ok alert titled Bank Account
            // Change. Only the Ok listener differs, and 201's listener also gets the reply JSON. A
            // missing message throws before any alert is shown.
            if (code == 200) {
                b6.b_2 alertDialogBuilder = new b6.b_2(form);
                alertDialogBuilder.a.n = false;
                alertDialogBuilder.a.d = form.getResources().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                alertDialogBuilder.a.e = "Bank Account Change";
                alertDialogBuilder.a.g = jsonObject.getString("message");
                alertDialogBuilder.a.h = "Ok";
                alertDialogBuilder.a.i = new BankAccountChangeDialogListener(form);
                alertDialogBuilder.a().show();
            } else if (code == 201) {
                b6.b_2 alertDialogBuilder = new b6.b_2(form);
                alertDialogBuilder.a.n = false;
                alertDialogBuilder.a.d = form.getResources().getDrawable(com.pritador.game.superbook.R.drawable.ic_warning_20);
                alertDialogBuilder.a.e = "Bank Account Change";
                alertDialogBuilder.a.g = jsonObject.getString("message");
                alertDialogBuilder.a.h = "Ok";
                alertDialogBuilder.a.i = new BankDialogClickListener(form, jsonObject);
                alertDialogBuilder.a().show();
            } else if (code == 203) {
                // runOnUiThread runs the runnable at once when called on the main thread, where
                // the shared Retrofit delivers callbacks, and posts it there otherwise.
                form.runOnUiThread(new KycVerifyDialogRunnable(form));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the form and returns to the screen below it.
     */
    public void back(View view) {
        finish();
    }
}
