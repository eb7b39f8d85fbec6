/*
 * Handles a tap on a bazar row according to its menu text. It turns the tapped title cyan and
 * resets two other rows at fixed adapter positions 0, 1 or 2 to white. For King Bazar and Starline
 * Bazar it then starts fetchGameToken with the matching game type. The fixed positions rely on the
 * rows' order in the list. Regular Bazar only recolours and does not fetch.
 */
package app.games;

import android.view.View;

import utils.AppUtils;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.SportsModel;

public class SportsItemClickListener implements View.OnClickListener { public final SportsAdapter adapter;
    public final SportsModel model;
    public final SportsAdapter.SportsViewHolder holder;

    public SportsItemClickListener(SportsAdapter adapter, SportsModel model, SportsAdapter.SportsViewHolder viewHolder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = viewHolder;
    }


    @Override
    public void onClick(View view) {
        String text = this.model.getMenu();

        switch (text) {
            case "King Bazar":
                try {
                    // With no network, a King Bazar tap changes nothing and returns.
                    if (AppUtils.isNetworkAvailable(this.adapter.activity)) {
                        this.holder.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.spcyan));
                        // findViewHolderForAdapterPosition returns null for a row that is not laid
                        // out. The resulting exception is caught below and only printed, which
                        // skips the fetch.
                        SportsAdapter.SportsViewHolder vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(0);
                        vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                        vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(1);
                        vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                        // Game type strings must match what openGame compares ignoring case:
                        // "KingBazarMatka" and "StarlineMatka".
                        SportsAdapter.fetchGameToken(this.adapter, "KingBazarMatka");
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            // Regular Bazar starts no request; it only recolours the titles at positions 1 and 2.
            case "Regular\nBazar": {
                this.holder.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.spcyan));
                SportsAdapter.SportsViewHolder vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(1);
                vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(2);
                vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                break;
            }
            // Takes the same steps as King Bazar but resets positions 0 and 2. When the network is
            // down, control falls out of the try and the method ends.
            case "Starline\nBazar":
                try {
                    if (AppUtils.isNetworkAvailable(this.adapter.activity)) {
                        this.holder.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.spcyan));
                        SportsAdapter.SportsViewHolder vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(0);
                        vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                        vh = (SportsAdapter.SportsViewHolder) this.adapter.recyclerView.findViewHolderForAdapterPosition(2);
                        vh.title.setTextColor(this.adapter.activity.getResources().getColor(R.color.colorWhite));
                        SportsAdapter.fetchGameToken(this.adapter, "StarlineMatka");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
