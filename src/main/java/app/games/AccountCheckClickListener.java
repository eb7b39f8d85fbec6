/*
 * Handles a tap on a casino menu row. It shows the adapter's loading dialog and builds a JSON
 * object holding the value stored under sp_emp_id as dp_id. It encrypts that object with a new
 * AesCipher and sends it with the stored bearer token through the adapter's ApiService. An
 * AccountCallback holding that cipher and the row position receives the reply.
 */
package app.games;

import android.view.View;

import app.handlers.AesCipher;
import utils.AppUtils;
import s1.PrefsStore;

import org.json.JSONObject;

public class AccountCheckClickListener implements View.OnClickListener {

    public final CasinoMenuAdapter adapter;
    public final CasinoMenuAdapter.CasinoMenuViewHolder holder;

    public AccountCheckClickListener(CasinoMenuAdapter adapter, CasinoMenuAdapter.CasinoMenuViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no network the tap does nothing: no dialog is shown and no request is sent.
        if (!AppUtils.isNetworkAvailable(adapter.activity)) return;
        final int position = holder.getAdapterPosition();
        try {
            adapter.progressDialog.dialog.show();
            PrefsStore prefs = AppUtils.getPreferences(adapter.activity);
            String dp_id = prefs.getString("sp_emp_id", null);
            String bearerToken = prefs.getString("sp_bearer_token", null);


            AesCipher decoder = new AesCipher();
            JSONObject object = new JSONObject();
            object.put("dp_id", dp_id);
            String encryptedParam = decoder.encrypt(object.toString()).trim();
            adapter.service.checkAccType(encryptedParam, AppUtils.bearerHeader(bearerToken)).enqueue(new AccountCallback(
                adapter, decoder, position
            ));
        } catch (Exception ex) {
            // An error while building or sending the request hides the dialog here, because no
            // callback will run to dismiss it.
            adapter.progressDialog.dismissLoading();
        }
    }

}
