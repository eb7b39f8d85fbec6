/*
 * Shows a single-row list whose row starts the account-type check that decides whether the lottery
 * screen may open. The adapter holds the activity, loading dialog and API service that
 * LotteryClickListener and LotteryResponseCallback reach through it. handleAccountType is the end
 * of that chain: it parses the decrypted reply and either starts LotteryActivity or shows a
 * warning dialog about bonus funds. Other account-type values do nothing.
 */
package app.games;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.LotteryActivity;

import app.api.ApiService;
import app.network.ServiceLocator;
import b6.b_2;
import app.handlers.LoadingDialog;

import org.json.JSONObject;

public class LotteryMenuAdapter extends RecyclerView.Adapter<LotteryMenuAdapter.LotteryViewHolder> {
    public final Activity activity;
    public LoadingDialog progressDialog;
    public ApiService apiService;

    public LotteryMenuAdapter(Activity activity) {
        this.activity = activity;
        this.progressDialog = new LoadingDialog(activity);
        // Created once per adapter and shared by every click's request.
        this.apiService = ServiceLocator.getInstance().create(ApiService.class);
    }

    @Override
    public LotteryMenuAdapter.LotteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.lottery_item, parent, false);
        return new LotteryMenuAdapter.LotteryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LotteryViewHolder viewHolder, int position) {
        // A new listener is attached on every bind; it keeps only a reference to this adapter.
        viewHolder.itemView.setOnClickListener(new LotteryClickListener(this));
    }

    @Override
    public int getItemCount() {
        // The list always has exactly one row.
        return 1;
    }

    public static class LotteryViewHolder extends RecyclerView.ViewHolder {
        public LotteryViewHolder(View itemView) {
            super(itemView);
            TextView itemText = itemView.findViewById(R.id.ivMenuItemTxt);
            ImageView itemIcon = itemView.findViewById(R.id.ivMenuItemIcon);
        }
    }

    /**
     * Static so the response callback can call it with the adapter. Malformed JSON or a missing
     * key throws a JSONException, which is caught and printed, so nothing opens.
     */
    public static void handleAccountType(LotteryMenuAdapter adapter, String jsonString) {
        try {
            JSONObject response = new JSONObject(jsonString);
            // The key is read as spelled here, "acount_type"; value 1 opens LotteryActivity.
            if (response.getInt("acount_type") == 1) {
                Intent intent = new Intent(adapter.activity, LotteryActivity.class);
                adapter.activity.startActivity(intent);
            } else if (response.getInt("acount_type") == 2) {
                // Value 2 builds a dialog through b_2 with a warning icon, a title, a message and
                // an Ok label, attaching BonusDismissListener.INSTANCE.
                b_2 builder = new b_2(adapter.activity);
                builder.a.n = false;
                builder.a.d = adapter.activity.getResources().getDrawable(R.drawable.ic_warning_20);
                builder.a.e = "Wallet";
                builder.a.g = "Bonus amount not applicable for casino, matka and lottery. Please use your main account.";
                builder.a.h = "Ok";
                builder.a.i = BonusDismissListener.INSTANCE;
                builder.a().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
