/*
 * Shows one row per MatkaModel with its name and, for the two known table names, an icon; a tap is
 * handled by MenuItemClickListener. launchGame handles the reply to that tap's account check.
 * Depending on the account type in the reply JSON, it opens the game web view for the tapped
 * position or shows a non-cancelable wallet warning. The adapter creates one LoadingDialog and one
 * ApiService in its constructor.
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
import app.handlers.LoadingDialog;
import app.network.ServiceLocator;

import com.pritador.game.superbook.R;
import com.pritador.project.os.ActivityWacGameWebView;
import com.pritador.project.os.pojo.MatkaModel;

import java.util.List;

import org.json.JSONObject;

public class MatkaAdapter extends RecyclerView.Adapter<MatkaAdapter.MatkaViewHolder> {
    public final List<MatkaModel> matkaModels;
    public final Activity activity;
    public ApiService apiService;
    public LoadingDialog loader;

    public MatkaAdapter(Activity activity, List<MatkaModel> matkaModels) {
        this.activity = activity;
        this.matkaModels = matkaModels;
        this.loader = new LoadingDialog(activity);
        // Retrofit's create builds an implementation of the ApiService interface from
        // ServiceLocator's client, once per adapter.
        this.apiService = ServiceLocator.getClient().create(ApiService.class);
    }

    @NonNull
    @Override
    public MatkaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.matka_item, parent, false);
        MatkaViewHolder holder = new MatkaViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MatkaViewHolder holder, int position) {
        MatkaModel model = matkaModels.get(position);
        holder.title.setText(model.getName());


        // Names other than "Blue-Table" and "Red-Table" keep the icon as inflated or as last set
        // on a recycled holder, since nothing here resets it.
        switch (model.getName()){
            case "Blue-Table":
                holder.icon.setImageResource(R.drawable.blue_table);
                break;
            case "Red-Table":
                holder.icon.setImageResource(R.drawable.red_table);
                break;
        }

        // A new listener is made on each bind and captures this holder.
        holder.itemView.setOnClickListener(new MenuItemClickListener(this, holder));
    }

    /**
     * data is the account reply as JSON. Account type 1 opens ActivityWacGameWebView with
     * the model's id, parent and provider; type 2 shows a wallet warning dialog. Any other type
     * opens nothing. A parse error or missing key is only printed.
     */
    public static void launchGame(MatkaAdapter adapter, String data, int position){
        try{
            JSONObject json = new JSONObject(data);
            // getInt throws if "acount_type" is missing or not numeric, and control then lands in
            // the catch below.
            if(json.getInt("acount_type") == 1){
                Intent intent = new Intent(adapter.activity, ActivityWacGameWebView.class);
                // position indexes matkaModels directly, so it must still be valid when the reply
                // arrives.
                intent.putExtra("id", adapter.matkaModels.get(position).getId());
                intent.putExtra("parent",  adapter.matkaModels.get(position).getParent());
                intent.putExtra("provider", adapter.matkaModels.get(position).getProvider());
                adapter.activity.startActivity(intent);
            }else if(json.getInt("acount_type") == 2){
                b6.b_2 builder = new b6.b_2(adapter.activity);
                builder.a.n = false;
                Drawable warningIcon = adapter.activity.getResources().getDrawable(R.drawable.ic_warning_20);
                AlertController.b_2 params = builder.a;
                params.d = warningIcon;
                params.e = "Wallet";
                params.g = "Bonus amount not applicable for casino, matka and lottery. Please use your main account.";
                params.h = "Ok";
                params.i = ConfirmDismissListener.INSTANCE;
                builder.a().show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so changes to that list need the usual notify
        // calls.
        return matkaModels.size();
    }

    public static class MatkaViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public MatkaViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder. SportsAdapter's satta_item uses the same
            // two ids.
            title = itemView.findViewById(R.id.ivMenuItemTxt);
            icon = itemView.findViewById(R.id.ivMenuItemIcon);
        }
    }
}
