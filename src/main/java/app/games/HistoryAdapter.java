/*
 * Binds TabItem rows to history_adapter_item views. Icon taps go to HistoryClickListener, which
 * reads this adapter's items and context to choose the history screen to open.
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

import java.util.List;

import app.models.TabItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * History menu rows: a name, and an icon from item.icon, with exchange_history as placeholder.
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TabItem> items;
    public final Context context;

    public HistoryAdapter(Context context, List<TabItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_adapter_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder h = (HistoryViewHolder) holder;
        TabItem item = items.get(position);
        h.nameView.setText(item.name);
        // item.icon is passed straight to Picasso. Every row shows exchange_history while its
        // download is in progress, whatever its id.
        RequestCreator creator = Picasso.get().load(item.icon);
        creator.placeholder(R.drawable.exchange_history);
        creator.into(h.iconView, null);
        // Only the icon is clickable, not the row or the name. The listener keeps the holder, so
        // the position is looked up at tap time.
        h.iconView.setOnClickListener(new HistoryClickListener(this, h));
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivHistoryIcon);
            nameView = itemView.findViewById(R.id.tvHistoryName);
        }
    }
}
