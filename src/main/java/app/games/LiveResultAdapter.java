/*
 * Lists LiveResultItem names in item_live_result rows with alternating white and gray100
 * backgrounds, and gives each row a WebViewClickListener that receives this adapter and the bound
 * item.
 */
package app.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.results.LiveResultItem;
import com.pritador.game.superbook.R;

import java.util.ArrayList;

public class LiveResultAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<LiveResultItem> items;

    public LiveResultAdapter(Context context, ArrayList<LiveResultItem> liveResults) {
        this.context = context;
        this.items = liveResults;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveResultViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_live_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LiveResultViewHolder vh = (LiveResultViewHolder) holder;

        final LiveResultItem item = items.get(position);

        vh.nameText.setText(item.name);

        // The listener keeps the item object rather than its position, so a click opens the entry
        // the row showed when it was bound.
        vh.itemView.setOnClickListener(new WebViewClickListener(this, item));

        // Even positions get white and odd ones gray100, e.g. 0 white, 1 gray, 2 white; both
        // branches set a color because a recycled row keeps the background from its last bind.
        if (position % 2 == 0) {
            vh.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            vh.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.gray100));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class LiveResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public LinearLayout mainLayout;

        public LiveResultViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.lblName);
            mainLayout = itemView.findViewById(R.id.layoutMain);
        }
    }
}
