/*
 * Lists SportsModel menus, styles the three known bazar names, and drives the game launch for a
 * tapped row. SportsItemClickListener calls fetchGameToken, which shows the loader and posts the
 * encrypted employee id to checkAccType. SportsGameCallback then hides the loader, decrypts the
 * reply and calls openGame. Depending on the account type and game type, openGame starts
 * AppWebView with a game URL or shows the wallet warning. The RecyclerView is kept so the click
 * listener can recolour other rows' titles.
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

import androidx.annotation.NonNull;
import s.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.handlers.AesCipher;
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;
import s1.PrefsStore;
import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.AppWebView;
import com.pritador.project.os.pojo.SportsModel;

import java.util.List;

import org.json.JSONObject;

public class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.SportsViewHolder> {
    public final List<SportsModel> sportsModels;
    public ApiService apiService;
    public final Activity activity;
    public LoadingDialog loader;
    public RecyclerView recyclerView;

    public SportsAdapter(Activity activity, List<SportsModel> sportsModels, RecyclerView recyclerView) {
        this.activity = activity;
        this.sportsModels = sportsModels;
        this.loader = new LoadingDialog(activity);
        this.apiService = ServiceLocator.getClient().create(ApiService.class);
        this.recyclerView = recyclerView;
    }

    @Override
    public SportsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.satta_item, parent, false);
        return new SportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SportsViewHolder vh, int i) {

        SportsModel sportsModel = this.sportsModels.get(i);
        vh.title.setText(sportsModel.getMenu());

        String menu_text = sportsModel.getMenu();

        // -1 marks an unknown menu. No case below matches it, so such rows keep the default
        // styling.
        int match_id = -1;

        // Two entries contain a newline in their menu text; for example, "Regular\nBazar" maps to
        // 1. Matching is exact and case-sensitive.
        switch (menu_text) {
            case "King Bazar":
                match_id = 0;
                break;
            case "Starline\nBazar":
                match_id = 2;
                break;
            case "Regular\nBazar":
                match_id = 1;
                break;
        }

        switch (match_id) {
            case 0:
                vh.icon.setImageResource(R.drawable.king_bazar_bg);
                break;
            case 1:
                // Only the Regular row gets a cyan title at bind time. Other rows keep whatever
                // colour the layout or a recycled holder had.
                vh.title.setTextColor(this.activity.getResources().getColor(R.color.spcyan));
                vh.icon.setImageResource(R.drawable.regular_bazar_bg);
                break;
            case 2:
                vh.icon.setImageResource(R.drawable.starline_bazar_bg);
                break;
        }


        // The listener captures the model rather than a position, so the tapped row's menu text
        // decides the game.
        vh.itemView.setOnClickListener(new SportsItemClickListener(this, sportsModel, vh));
    }

    /**
     * data is the decrypted account reply. For account type 1, game_type (ignoring case)
     * picks the King Bazar or Starline URL. Account type 2 with a game type gets the wallet
     * warning. Empty or other game types, and other account types, open nothing. Any exception
     * is only printed.
     */
    public static void openGame(SportsAdapter adapter, String data, String game_type) {
        try {
            JSONObject json = new JSONObject(data);
            if(json.getInt("acount_type") == 1){
                // A game_type that AppUtils.isNotEmpty rejects opens nothing.
                if(AppUtils.isNotEmpty(game_type)) {
                    if(game_type.equalsIgnoreCase("KingBazarMatka")){
                        // The id is read again from preferences and encrypted with a new cipher,
                        // separate from the one used for the request.
                        PrefsStore store = AppUtils.getPreferences(adapter.activity);
                        String emp_id = store.getString("sp_emp_id", null);
                        AesCipher cipher = new AesCipher();
                        // The URL is built by plain concatenation: a game id path segment, then
                        // the token, the encrypted employee id and app "LM" as query parameters.
                        String url2 = "https://games.example/" + "KING_BAZAR_GAME_ID" + "?token=" + "YOUR_GAME_TOKEN" + "&id=" + cipher.encrypt(emp_id) + "&app=" + "LM";
                        Intent intent = new Intent(adapter.activity, AppWebView.class);
                        // type names which bazar was opened; the two branches differ only in this
                        // label and the game id segment.
                        intent.putExtra("type", "King Bazar");
                        intent.putExtra("game_url", url2);
                        adapter.activity.startActivity(intent);
                    }else if (game_type.equalsIgnoreCase("StarlineMatka")){
                        PrefsStore store = AppUtils.getPreferences(adapter.activity);
                        String emp_id = store.getString("sp_emp_id", null);
                        AesCipher cipher = new AesCipher();
                        String url = "https://games.example/" + "STARLINE_GAME_ID" + "?token=" + "YOUR_GAME_TOKEN" + "&id=" + cipher.encrypt(emp_id) + "&app=" + "LM";
                        Intent intent = new Intent(adapter.activity, AppWebView.class);
                        intent.putExtra("type", "Starline Bazar");
                        intent.putExtra("game_url", url);
                        adapter.activity.startActivity(intent);
                    }

                }
            }else if(json.getInt("acount_type") == 2 && AppUtils.isNotEmpty(game_type)){
                b6.b_2 builder = new b6.b_2(adapter.activity);
                builder.a.n = false;
                Drawable warningIcon = adapter.activity.getResources().getDrawable(R.drawable.ic_warning_20);
                AlertController.b_2 params = builder.a;
                params.d = warningIcon;
                params.e = "Wallet";
                params.g = "Bonus amount not applicable for casino, matka and lottery. Please use your main account.";
                params.h = "Ok";
                params.i = CancelDismissListener.INSTANCE;
                builder.a().show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the account check for game_type. The request body is {"dp_id": emp_id}, encrypted and
     * trimmed, and is sent with a bearer header. Android's JSONObject.put with a null value
     * removes the key, so with no saved id the body is {}. Any exception before enqueue is only
     * printed, and only SportsGameCallback dismisses the loader.
     */
    public static void fetchGameToken(SportsAdapter adapter, String game_type) {
        try {
            adapter.loader.dialog.show();
            PrefsStore prefsStore = AppUtils.getPreferences(adapter.activity);
            String emp_id = prefsStore.getString("sp_emp_id", null);
            String bearer_token = prefsStore.getString("sp_bearer_token", null);
            AesCipher cipher = new AesCipher();
            JSONObject postParam = new JSONObject();
            postParam.put("dp_id", emp_id);
            // The same cipher instance goes to the callback so it can decrypt the reply.
            retrofit2.Call<String> call = adapter.apiService.checkAccType(cipher.encrypt(postParam.toString()).trim(), AppUtils.bearerHeader(bearer_token));
            call.enqueue(new SportsGameCallback(adapter, cipher, game_type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.sportsModels.size();
    }

    public static class SportsViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public SportsViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.ivMenuItemTxt);
            icon = itemView.findViewById(R.id.ivMenuItemIcon);
        }
    }
}
