/*
 * Shows the casino menu. Each CasinoModel row gets its menu text and an icon chosen by id. A tap
 * starts an encrypted account-type check through AccountCheckClickListener and AccountCallback,
 * and the decrypted reply ends in handleMenuClick. The adapter owns the activity, ApiService and
 * LoadingDialog that those classes reach through its public fields. handleMenuClick opens a game
 * screen for account type 1 and a wallet warning dialog for type 2.
 */
package app.games;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import s.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivitySsg;
import com.pritador.project.os.ActivityWacGameProviderList;
import com.pritador.project.os.ActivityWacSsg;
import com.pritador.project.os.pojo.CasinoModel;

import app.api.ApiService;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import b6.b_2;

import java.util.List;

import org.json.JSONObject;

public class CasinoMenuAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final List<CasinoModel> models;
    /**
     * Set by the caller and read only for the row with id 3: true opens ActivitySsg and false
     * opens ActivityWacSsg.
     */
    public final boolean useSsg;
    /**
     * Created once per adapter from ServiceLocator's client and shared by every row's account
     * check.
     */
    public ApiService service;
    /**
     * One dialog shared by all rows: a tap shows it, and the reply or the error hides it, so
     * overlapping taps use the same dialog.
     */
    public LoadingDialog progressDialog;

    public CasinoMenuAdapter(Activity activity, List<CasinoModel> models, boolean useSsg) {
        this.activity = activity;
        this.models = models;
        this.useSsg = useSsg;
        this.progressDialog = new LoadingDialog(activity);
        this.service = ServiceLocator.getClient().create(ApiService.class);

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public CasinoMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.casino_item, parent, false);
        return new CasinoMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CasinoMenuViewHolder h = (CasinoMenuViewHolder) holder;
        CasinoModel item = models.get(position);
        h.titleView.setText(item.getMenu());
        // Icon chosen by model id. Id 4 and ids above 12 have no case, so those rows have their
        // image cleared here.
        switch (item.getId()) {
            case 1: {
                h.iconView.setImageResource(R.drawable.top_games2_bg);
                break;
            }
            case 2: {
                h.iconView.setImageResource(R.drawable.live_table_games_bg);
                break;
            }
            case 3: {
                h.iconView.setImageResource(R.drawable.live_table_ssg_bg);
                break;
            }
            case 5: {
                h.iconView.setImageResource(R.drawable.cock_fight_bg);
                break;
            }
            case 6: {
                h.iconView.setImageResource(R.drawable.ae_sexy_bg);
                break;
            }
            case 7: {
                h.iconView.setImageResource(R.drawable.poker_bg);
                break;
            }
            case 8: {
                h.iconView.setImageResource(R.drawable.bolly_wood_bg);
                break;
            }
            case 9: {
                h.iconView.setImageResource(R.drawable.evolution_bg);
                break;
            }
            case 10: {
                h.iconView.setImageResource(R.drawable.andhar_bahar_bg);
                break;
            }
            case 11: {
                h.iconView.setImageResource(R.drawable.india_teenpatti_bg);
                break;
            }
            case 12: {
                h.iconView.setImageResource(R.drawable.live_matka_bg);
                break;
            }
            default: {
                h.iconView.setImageDrawable(null);
                break;
            }
        }
        // The listener keeps the holder rather than a position, so the position is read only when
        // the row is tapped.
        h.itemView.setOnClickListener(new AccountCheckClickListener(this, h));
    }

    public static class CasinoMenuViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;

        public CasinoMenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ivMenuItemTxt);
            iconView = itemView.findViewById(R.id.ivMenuItemIcon);
        }
    }

    /**
     * Receives the decrypted reply and the row position read at tap time, and uses that position
     * to index models directly. A reply of {"acount_type":1} on the row with id 3 opens the SSG
     * screen with no extras. On any other row, type 1 opens the provider list with that row's
     * menu, submenu, game id and game type. A value of 2 shows the wallet dialog, and any other
     * value does nothing.
     */
    public static void handleMenuClick(CasinoMenuAdapter adapter, String response, int position) {
        try {
            final JSONObject balance = new JSONObject(response);
            // The key is read exactly as acount_type. A missing key or a non-integer value throws
            // and goes to the catch below, so nothing opens.
            if (balance.getInt("acount_type") == 1) {
                String menu = adapter.models.get(position).getMenu();
                String sub_menu = adapter.models.get(position).getSubmenu();
                int game_id = adapter.models.get(position).getGameId();
                int game_type = adapter.models.get(position).getGameType();
                Intent intent = null;
                if (adapter.models.get(position).getId() == 3) {
                    intent = adapter.useSsg ?
                        new Intent(adapter.activity, ActivitySsg.class) :
                        new Intent(adapter.activity, ActivityWacSsg.class);
                } else {
                    intent = new Intent(adapter.activity, ActivityWacGameProviderList.class);
                    intent.putExtra("menu", menu);
                    intent.putExtra("provider_type", sub_menu);
                    intent.putExtra("gameId", game_id);
                    intent.putExtra("gameType", game_type);
                }
                adapter.activity.startActivity(intent);
            } else if (balance.getInt("acount_type") == 2) {
                b_2 builder = new b_2(adapter.activity);
                // not cancelable, then icon, title, message and positive button of the dialog
                builder.a.n = false;
                Drawable drawable = adapter.activity.getResources().getDrawable(R.drawable.ic_warning_20);
                AlertController.b_2 params = builder.a;
                params.d = drawable;
                params.e = "Wallet";
                params.g = "Bonus amount not applicable for casino, matka and lottery. " +
                    "Please use your main account.";
                params.h = "Ok";
                params.i = WalletDismissListener.INSTANCE;
                builder.a().show();
            }
        } catch (Exception ex) {
            // Parse and launch errors are only printed; the loading dialog has already been
            // dismissed by the callback.
            ex.printStackTrace();
        }
    }

}
