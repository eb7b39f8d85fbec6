/*
 * Handles a tap on a slots item. When the network is up, it shows the adapter's loading dialog,
 * encrypts the saved employee id into a JSON body and asks walletService.checkAccType for the
 * account type. LotteryBetCallback receives the reply together with the same cipher and the tapped
 * position. With no network the tap does nothing.
 */
package app.games;

import android.view.View;

import app.handlers.AesCipher;
import s1.PrefsStore;
import utils.AppUtils;

import org.json.JSONObject;

public class BetClickListener implements View.OnClickListener { public final SlotsAdapter adapter;
    public final SlotsAdapter.SlotsViewHolder holder;

    public BetClickListener(SlotsAdapter adapter,SlotsAdapter.SlotsViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        if(AppUtils.isNetworkAvailable(adapter.activity)){
            final SlotsAdapter.SlotsViewHolder holder = this.holder;
            // The position is read at click time, so it follows the item if the list has shifted
            // since binding.
            int bet_id = holder.getAdapterPosition();
            final SlotsAdapter adapter = this.adapter;
            try {
                adapter.helper.dialog.show();
                PrefsStore store = AppUtils.getPreferences(adapter.activity);
                String emp_id = store.getString("sp_emp_id", null);
                String bearer_token = store.getString("sp_bearer_token", null);
                AesCipher cipher = new AesCipher();
                JSONObject postParam = new JSONObject();
                postParam.put("dp_id", emp_id);
                retrofit2.Call<String> call = adapter.walletService.checkAccType(cipher.encrypt(postParam.toString()).trim(), AppUtils.bearerHeader(bearer_token));
                call.enqueue(new LotteryBetCallback(adapter, cipher, bet_id));
            }catch(Exception e){
                adapter.helper.dismissLoading();
            }
        }
    }
}
