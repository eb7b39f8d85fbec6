/*
 * Handles a tap on a row of CancelWithdrawAdapter. It reads the row's payment id and id, then
 * collects the saved employee id and contact plus the device's MAC and device ids. When
 * AppUtils.isNotEmpty accepts all four, it shows the fragment's loading dialog and sends them
 * encrypted to customerLogout. WithdrawCallback receives the cipher and both row ids for the
 * reply.
 */
package app.games;

import android.view.View;

import app.handlers.AesCipher;
import s1.PrefsStore;
import utils.AppUtils;
import app.withdraw.WithdrawCallback;

import com.pritador.project.os.ui.CancelWithdrawFragment;

import org.json.JSONObject;

public class WithdrawClickListener implements View.OnClickListener { public final CancelWithdrawAdapter adapter;
    public final int position;

    public WithdrawClickListener(CancelWithdrawAdapter cancelWithdrawAdapter, int i) {
        this.adapter = cancelWithdrawAdapter;
        this.position = i;
    }


    @Override
    public void onClick(View view) {
        // position is fixed at construction, so it must still index items when the row is clicked.
        String id = adapter.items.get(position).getPayment_id();
        String requested_user_id = adapter.items.get(position).getId();
        CancelWithdrawFragment fragment = this.adapter.fragment;
        try {
            PrefsStore store = AppUtils.getPreferences(fragment.i());
            String emp_id = store.getString("sp_emp_id", null);
            String mac_id = AppUtils.getMacId(fragment.i());
            String phone = store.getString("sp_emp_contact", null);
            String dev_id = AppUtils.getDeviceId(fragment.i());
            // If any of the four values is rejected, the tap sends nothing and shows no dialog.
            if(AppUtils.isNotEmpty(emp_id, mac_id, phone, dev_id)){
                fragment.loadingDialog.dialog.show();
                AesCipher cipher = new AesCipher();
                String bearer_token = store.getString("sp_bearer_token", null);
                JSONObject postParam = new JSONObject();
                postParam.put("dp_id", emp_id);
                postParam.put("macid", mac_id);
                postParam.put("mobile", phone);
                postParam.put("device_id", dev_id);

                retrofit2.Call<String> call = fragment.apiService.customerLogout(cipher.encrypt(postParam.toString()).trim(), AppUtils.bearerHeader(bearer_token));
                call.enqueue(new WithdrawCallback(fragment, cipher, id, requested_user_id));
            }
        } catch(Exception e){
            // Any failure, including one before the dialog is shown, only dismisses the loader.
            fragment.loadingDialog.dismissLoading();
        }
    }
}
