/*
 * When the lottery row is tapped, checks connectivity, shows the adapter's loading dialog and
 * reads the stored account id and bearer token. It then encrypts {"dp_id": id} and enqueues
 * checkAccType. LotteryResponseCallback receives the same cipher to decrypt the reply and pass it
 * to LotteryMenuAdapter.handleAccountType.
 */
package app.games;

import android.view.View;

import app.handlers.AesCipher;
import s1.PrefsStore;
import utils.AppUtils;

import org.json.JSONObject;

public class LotteryClickListener implements View.OnClickListener {
    public final LotteryMenuAdapter adapter;

    public LotteryClickListener(LotteryMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With no connection the tap does nothing, and no dialog is shown.
        if (!AppUtils.isConnected(adapter.activity)) return;

        try {
            adapter.progressDialog.dialog.show();
            PrefsStore prefs = AppUtils.getPrefs(adapter.activity);
            String accountNumber = prefs.getString("sp_emp_id", null);
            // Either value is null when it has not been stored, and it is passed on unchanged.
            String token = prefs.getString("sp_bearer_token", null);

            // This same instance is handed to the callback, which decrypts the reply with it.
            AesCipher encryptor = new AesCipher();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", accountNumber);

            String encryptedPayload = encryptor.encrypt(jsonObject.toString()).trim();

            adapter.apiService.checkAccType(encryptedPayload, AppUtils.bearerHeader(token))
                    .enqueue(new LotteryResponseCallback(adapter, encryptor));

        } catch (Exception e) {
            // Failures while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }
}
