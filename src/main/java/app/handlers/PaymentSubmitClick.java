/*
 * Click handler on a BazarAdapter row. When the device is online, it shows the adapter's progress
 * dialog and builds a JSON body holding the stored employee id as dp_id. It encrypts that body and
 * sends it through checkAccType with the stored bearer token, and AccountResponseCallback gets the
 * reply together with the row position.
 */
package app.handlers;

import android.view.View;

import org.json.JSONObject;

import s1.PrefsStore;
import utils.AppUtils;

public class PaymentSubmitClick implements View.OnClickListener {
    public final BazarAdapter.BazarViewHolder holder;
    public PaymentSubmitClick(BazarAdapter owner, BazarAdapter.BazarViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final BazarAdapter owner;
    @Override
    public void onClick(View v) {
        // Offline clicks return silently, with no dialog or message.
        if (!AppUtils.isOnline(owner.context)) return;
        // Read at click time because the holder may since be bound to another row; it is
        // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
        int pos = holder.getAdapterPosition();
        BazarAdapter owner = this.owner;
        try {
            owner.helper.dialog.show();
            PrefsStore store = AppUtils.getPrefs(owner.context);
            String empId = store.getString("sp_emp_id", null);
            String bearer_token = store.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();
            JSONObject requestBody = new JSONObject();
            requestBody.put("dp_id", empId);
            owner.service.checkAccType(cipher.encrypt(requestBody.toString()).trim(), AppUtils.bearerHeader(bearer_token)).enqueue(new AccountResponseCallback(owner, cipher, pos));
        } catch (Exception e) {
            owner.helper.hide();
        }
    }
}
