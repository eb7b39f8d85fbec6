/*
 * Shows the wallet balance on a withdrawal screen. onCreate sends an encrypted balance request
 * built from the saved employee id and bearer token. handleWalletResponse then parses the reply
 * text, checks its macid against this device and writes the balance into walletText.
 */
package com.pritador.project.os;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritador.game.superbook.R;

import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.handlers.MacIdMismatchEvent;
import app.handlers.WithdrawalCallback2;

import app.api.ApiService;

import org.json.JSONObject;

import app.network.ServiceLocator;
import retrofit2.Call;
import androidx.appcompat.app.AppCompatActivity;
import org.greenrobot.eventbus.EventBus;
import utils.AppUtils;

public class ActivityWithdrawal extends AppCompatActivity {

    public TextView walletText;
    public LoadingDialog loadingDialog;

    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_layout);

        getSupportActionBar().hide();

        walletText = findViewById(R.id.tvWallet);

        loadingDialog = new LoadingDialog(ActivityWithdrawal.this);
        apiService = ServiceLocator.getRetrofit().create(ApiService.class);

        try {
            // The dialog is shown before sending. If encryption or JSON building throws, the catch
            // closes it and no request goes out.
            loadingDialog.dialog.show();
            AesCipher aesCipher = new AesCipher();
            SharedPreferences mPrefs = AppUtils.getPreferences(ActivityWithdrawal.this);
            // A null id drops "dp_id" from the JSON, since put with a null value removes the key.
            String employeeId=mPrefs.getString("sp_emp_id",null);
            String bearerToken=mPrefs.getString("sp_bearer_token",null);
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("dp_id",employeeId);
            Call<String> call=apiService.walletBalance(aesCipher.encrypt(jsonObject.toString()).trim(), AppUtils.bearerHeader(bearerToken));
            // The AesCipher that encrypted the request goes to the callback together with the
            // activity.
            call.enqueue(new WithdrawalCallback2(this, aesCipher));
        } catch (Exception e) {
            loadingDialog.dismissLoading();
        }
    }

    /**
     * The argument is parsed directly as JSON. A reply without macid compares as "", and a null
     * from getMacId never matches. The mismatch event is posted even when Code is not "200", and
     * the balance is only displayed here, never saved.
     */
    public static void handleWalletResponse(ActivityWithdrawal activityWithdrawal, String response) {
        try {
            JSONObject jsonObject=new JSONObject(response);
            String macid=jsonObject.optString("macid");
            if (!macid.equalsIgnoreCase(AppUtils.getMacId(activityWithdrawal))) {
                EventBus.getDefault().post(new MacIdMismatchEvent());
            }
            if (jsonObject.optString("Code").equals("200")) {
                String walletAmount = jsonObject.optString("data");
                activityWithdrawal.walletText.setText(walletAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This closes the screen without setting any result.
     */
    public void back(View view) {
        finish();
    }
}
