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
import x9.t_2;
import x9.x_2;

/**
 * History menu rows: a name, and an icon from item.icon, with exchange_history given to c.
 */
public class HistoryAdapter extends RecyclerView.d_2 {
    public final List<TabItem> items;
    public final Context context;

    public HistoryAdapter(Context context, List<TabItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public HistoryViewHolder e(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.history_adapter_item, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void d(RecyclerView.z_2 holder, int position) {
        HistoryViewHolder h = (HistoryViewHolder) holder;
        TabItem item = items.get(position);
        h.nameView.setText(item.name);
        x_2 creator = t_2.d().e(item.icon);
        creator.c(R.drawable.exchange_history);
        creator.b(h.iconView, null);
        // Only the icon is clickable, not the whole row. The listener keeps the holder so the item
        // is looked up at tap time.
        h.iconView.setOnClickListener(new HistoryClickListener(this, h));
    }

    public static class HistoryViewHolder extends RecyclerView.z_2 {
        public final ImageView iconView;
        public final TextView nameView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivHistoryIcon);
            nameView = itemView.findViewById(R.id.tvHistoryName);
        }
    }
}
