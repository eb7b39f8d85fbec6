/*
 * Matka menu counterpart of the lottery click handler. On a tap it checks connectivity, shows the
 * loader, encrypts {"dp_id": id} from stored prefs and enqueues checkAccType. It passes the
 * clicked row's position, along with the cipher, to MenuResponseCallback so
 * MatkaAdapter.launchGame knows which item was chosen.
 */
package app.games;

import android.view.View;

import app.handlers.AesCipher;
import s1.PrefsStore;
import utils.AppUtils;

import org.json.JSONObject;

public class MenuItemClickListener implements View.OnClickListener {
    public final MatkaAdapter adapter;
    public final MatkaAdapter.MatkaViewHolder holder;

    public MenuItemClickListener(MatkaAdapter adapter, MatkaAdapter.MatkaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isConnected(adapter.activity)) return;

        // Read at click time rather than at bind time, so it reflects the row's current place. It
        // can be RecyclerView.NO_POSITION (-1) if the holder is no longer laid out.
        int position = holder.getAdapterPosition();

        try {
            adapter.loader.dialog.show();
            PrefsStore prefs = AppUtils.getPrefs(adapter.activity);
            String accountNumber = prefs.getString("sp_emp_id", null);
            String token = prefs.getString("sp_bearer_token", null);

            // The callback decrypts the reply with this same instance.
            AesCipher encryptor = new AesCipher();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dp_id", accountNumber);

            String encryptedPayload = encryptor.encrypt(jsonObject.toString()).trim();
            adapter.apiService.checkAccType(encryptedPayload, AppUtils.bearerHeader(token))
                    .enqueue(new MenuResponseCallback(adapter, encryptor, position));

        } catch (Exception e) {
            // If building or enqueuing the request throws, the loader is closed here, because no
            // callback will arrive to close it.
            adapter.loader.dismissLoading();
        }
    }
}
