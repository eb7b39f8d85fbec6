/*
 * Shows the user's wallet balance and warns when a VPN is active. onCreate sends a body holding
 * the stored id, encrypted with AesCipher, along with the stored bearer token, and hands the reply
 * and the cipher to ActivityInstantDepositCallback. showWalletBalance parses a response body into
 * walletText. After the request is enqueued, a warning dialog is built and shown if AppUtils
 * reports a VPN, with InstantDepositExitListener attached to it.
 */
package com.pritador.project.os;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import s.AlertController;

import app.api.ApiService;

import com.pritador.game.superbook.R;

import app.handlers.ActivityInstantDepositCallback;
import app.handlers.AesCipher;
import app.handlers.InstantDepositExitListener;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;

import org.json.JSONObject;

import app.network.ServiceLocator;

import org.greenrobot.eventbus.EventBus;

import utils.AppUtils;

public class ActivityInstantDeposit extends BaseActivity {

    public TextView walletText;

    public LoadingDialog loadingDialog;
    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instant_deposit_layout);
        getSupportActionBar().hide();

        walletText = (TextView) findViewById(R.id.tvWallet);
        loadingDialog = new LoadingDialog(ActivityInstantDeposit.this);
        apiService = ServiceLocator.getInstance().create(ApiService.class);

        // If building or enqueueing the request throws, the loading dialog is dismissed and the
        // VPN check below still runs.
        try {
            loadingDialog.dialog.show();
            AesCipher cipher = new AesCipher();

            SharedPreferences spr = AppUtils.getPrefs(ActivityInstantDeposit.this);
            String mobile = spr.getString("sp_emp_id", null);
            String token = spr.getString("sp_bearer_token", null);
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("dp_id", mobile);
            apiService.walletBalance(cipher.encrypt(jsonObject.toString()).trim(),
                    AppUtils.bearerHeader(token)).enqueue(new ActivityInstantDepositCallback(this, cipher));

        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
        // Warn the user when a VPN is active
        if (AppUtils.isVpnEnabled(this)) {
            b6.b_2 builder = new b6.b_2(this);
            builder.a.n = false;
            Drawable drawable = getResources().getDrawable(R.drawable.ic_warning_20);
            AlertController.b_2 params = builder.a;
            params.d = drawable;
            params.e = "Vpn Enabled";
            params.g = "Vpn is enabled in your device. Please turn it off to using this app.";
            // The listener is built with this activity, so it can act on this screen when the
            // dialog's button is pressed.
            InstantDepositExitListener clickListener = new InstantDepositExitListener(this);
            params.h = "Ok";
            params.i = clickListener;
            builder.a().show();
        }
    }

    // Shows the wallet amount from the response when its code is 200.
    public static void showWalletBalance(ActivityInstantDeposit view, String body) {
        try {
            JSONObject object = new JSONObject(body);
            String mac = object.optString("macid");
            // A macid differing from this device's id posts MacIdMismatchEvent, but the balance is
            // still shown when the code is 200.
            if (!mac.equalsIgnoreCase(AppUtils.getMacId(view))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            String responseCode = object.optString("Code");
            // optString converts a numeric Code to text, so both 200 and "200" match; any other or
            // absent code leaves walletText unchanged.
            if (responseCode.equals("200")) {
                String data = object.optString("data");
                // The data value is shown exactly as received; an absent field sets empty text.
                view.walletText.setText(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back(View v) {
        finish();
    }
}
