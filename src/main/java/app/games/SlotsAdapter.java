/*
 * Shows slot game providers as slots_item rows with a name and a provider logo, and hands row
 * clicks to a BetClickListener built with this adapter and the row's holder. openGame takes a
 * wallet response string and a position in the same slots list, and either starts
 * ActivityWacGameList with that row's provider details or shows a wallet warning dialog. The
 * adapter builds its own LoadingDialog and an ApiService from ServiceLocator at construction and
 * exposes them, with the activity and list, as public fields reachable from that listener.
 */
package app.games;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityWacGameList;
import com.pritador.project.os.pojo.SlotsModel;

import java.util.List;

import org.json.JSONObject;

public class SlotsAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    /**
     * The same list object openGame indexes by position, so it must still contain the row at that
     * position when openGame runs.
     */
    public final List<SlotsModel> slots;
    public LoadingDialog helper;
    public ApiService walletService;

    public SlotsAdapter(Activity activity, List<SlotsModel> slots) {
        this.activity = activity;
        this.slots = slots;
        helper = new LoadingDialog(activity);
        // Built once when the adapter is created, not on each click.
        walletService = ServiceLocator.getClient()
                .create(ApiService.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.slots_item, parent, false);
        return new SlotsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SlotsViewHolder holder = (SlotsViewHolder) viewHolder;

        final SlotsModel slotsModel = slots.get(position);

        holder.providerNameText.setText(slotsModel.getProviderName());

        // Matching is exact and case-sensitive, so "MACAW" and "7MOJOS" match only in upper case;
        // a null name throws NullPointerException, and an unlisted name sets no image, leaving
        // whatever the recycled view showed before.
        switch (slotsModel.getProviderName()) {
            case "wearecasino":
                holder.icon.setImageResource(R.drawable.wearecasino);
                break;
            case "kingsmaker":
                holder.icon.setImageResource(R.drawable.kingsmaker2);
                break;
            case "pragmaticplay":
                holder.icon.setImageResource(R.drawable.pragmaticplay);
                break;
            case "evoplay":
                holder.icon.setImageResource(R.drawable.evoplay);
                break;
            case "netent":
                holder.icon.setImageResource(R.drawable.netent);
                break;
            case "spribe":
                holder.icon.setImageResource(R.drawable.spribe);
                break;
            case "swintt":
                holder.icon.setImageResource(R.drawable.swintt);
                break;
            case "habanero":
                holder.icon.setImageResource(R.drawable.habanero);
                break;
            case "gameart":
                holder.icon.setImageResource(R.drawable.gameart);
                break;
            case "platingaming":
                holder.icon.setImageResource(R.drawable.platingaming);
                break;
            case "1x2":
                holder.icon.setImageResource(R.drawable.gaming1_2);
                break;
            case "leap":
                holder.icon.setImageResource(R.drawable.leap);
                break;
            case "MACAW":
                holder.icon.setImageResource(R.drawable.macaw);
                break;
            case "mplay":
                holder.icon.setImageResource(R.drawable.mplay);
                break;
            case "spadegaming":
                holder.icon.setImageResource(R.drawable.spadegaming);
                break;
            case "houseofgaming":
                holder.icon.setImageResource(R.drawable.houseofgaming);
                break;
            case "7MOJOS":
                holder.icon.setImageResource(R.drawable.mojos7);
                break;
            case "onetouch":
                holder.icon.setImageResource(R.drawable.onetouch);
                break;
            default:
                break;
        }

        holder.itemView.setOnClickListener(new BetClickListener(this, holder));
    }

    /**
     * Parses the wallet response. For account type 1, it opens the provider's game list and
     * passes the row's menu, game type, provider id and name as extras.
     */
    public static void openGame(SlotsAdapter adapter, String response, int position) {
        try {
            JSONObject resp = new JSONObject(response);
            // getInt throws JSONException when the acount_type key is missing or not numeric,
            // which the catch below absorbs; a response like {"acount_type":1} opens the game
            // list.
            if (resp.getInt("acount_type") == 1) {
                Intent intent = new Intent(adapter.activity, ActivityWacGameList.class);
                // An index past the end of slots throws IndexOutOfBoundsException before
                // startActivity, and the catch below absorbs that too.
                intent.putExtra("menu", adapter.slots.get(position).getMenu());
                intent.putExtra("game_type", adapter.slots.get(position).getGameType());
                intent.putExtra("provider_id", adapter.slots.get(position).getProviderId());
                intent.putExtra("provider_name", adapter.slots.get(position).getProviderName());
                adapter.activity.startActivity(intent);
            } else if (resp.getInt("acount_type") == 2) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.activity);
                builder.setCancelable(false);
                builder.setIcon(adapter.activity.getResources().getDrawable(R.drawable.ic_warning_20));
                builder.setTitle("Wallet");
                builder.setMessage("Bonus amount not applicable for casino, matka and lottery. Please use your main account.");
                builder.setPositiveButton("Ok", RetryDismissListener.INSTANCE);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception e) {
            // Every Exception ends here with only a printed stack trace, so the caller gets no
            // sign that neither branch ran.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the name text and icon are found once
     * per inflated row.
     */
    public static class SlotsViewHolder extends RecyclerView.ViewHolder {

        public final TextView providerNameText;
        public final ImageView icon;

        public SlotsViewHolder(View view) {
            super(view);
            providerNameText = view.findViewById(R.id.ivMenuItemTxt);
            icon = view.findViewById(R.id.ivMenuItemIcon);
        }
    }
}
