/*
 * Shows SportsModel entries as sports_item rows with the menu text and, for the two known menus, a
 * matching icon; each row gets a SportsClickListener that holds this adapter and the row's model
 * and opens the sports book on click.
 */
package app.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SportsModel;

import java.util.List;

public class SportsAdapter2 extends RecyclerView.Adapter {

    public final Context context;
    public final List<SportsModel> sports;

    public SportsAdapter2(Context context, List<SportsModel> slots) {
        this.context = context;
        this.sports = slots;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sports_item, parent, false);
        return new SportsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SportsViewHolder holder = (SportsViewHolder) viewHolder;
        final SportsModel model = sports.get(position);

        holder.menuText.setText(model.getMenu());

        // Exact, case-sensitive match on the menu text; any other menu sets no icon, so a recycled
        // row keeps the image from its previous bind, and a null menu throws NullPointerException.
        if (model.getMenu().equals("AB Exchange")) {
            holder.icon.setImageResource(R.drawable.exchange);
        } else if (model.getMenu().equals("Sports Exchange")) {
            holder.icon.setImageResource(R.drawable.sports_book);
        }

        // The listener holds the model object, so clicks follow the bound entry and not its
        // position.
        holder.itemView.setOnClickListener(new SportsClickListener(this, model));
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    public static class SportsViewHolder extends RecyclerView.ViewHolder {

        public final TextView menuText;
        public final ImageView icon;

        public SportsViewHolder(View view) {
            super(view);
            menuText = view.findViewById(R.id.ivMenuItemTxt);
            icon = view.findViewById(R.id.ivMenuItemIcon);
        }
    }
}
