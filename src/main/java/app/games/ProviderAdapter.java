/*
 * Binds provider GameItem rows to item_king_bazar_list2 views for one menu. Only the upper-cased
 * title is shown, and the other three texts are cleared. A softgame item with a non-empty logo
 * loads that logo through Picasso; otherwise the first keyword found in the title picks a local
 * drawable. Taps go to ProviderClickListener, which also reads the menu string stored here.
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

import app.models.GameItem;
import utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProviderAdapter extends RecyclerView.Adapter {
    /**
     * Set by the caller and passed unchanged to ActivityWacGameList on every tap.
     */
    public String menu;
    public Context context;
    public List<GameItem> items;
    /**
     * Set by each onCreateViewHolder call to the view just inflated, and read by the
     * ProviderViewHolder constructor that runs right after it.
     */
    public View inflatedView;
    public ProviderAdapter(List<GameItem> items, Context context, String menu) {
        this.items = items;
        this.context = context;
        this.menu = menu;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_king_bazar_list2, parent,false);
        return new ProviderViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProviderViewHolder itemHolder = (ProviderViewHolder)holder;
        GameItem item = items.get(position);

        // Name, time and status texts are cleared on every bind so recycled rows never show older
        // text.
        itemHolder.nameView.setText("");
        itemHolder.resultView.setText(item.title.toUpperCase());
        itemHolder.timeView.setText("");
        itemHolder.statusView.setText("");

        // equalsIgnoreCase lets "SoftGame" match too. A softgame item with an empty logo falls
        // through to the title checks below.
        if (item.name.equalsIgnoreCase("softgame") && AppUtils.isNotEmpty(item.logo)) {
            RequestCreator creator = Picasso.get().load(item.logo);
            creator.placeholder(R.drawable.ic_casino);
            creator.into(itemHolder.gameImage, null);
        } else if (item.title.contains("betgames")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.betgames));
        } else if (item.title.contains("evolution")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.evolution));
        } else if (item.title.contains("ezugi")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.ezugi));
        } else if (item.title.contains("tvbet")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.tvbet));
        } else if (item.title.contains("vivo")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.vivo));
        } else if (item.title.contains("supernowa")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.supernowa));
        } else if (item.title.contains("habanero")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.habanero));
        } else if (item.title.contains("mplay")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.mplay));
        } else if (item.title.contains("netent")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.netent));
        } else if (item.title.contains("onetouch")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.onetouch));
        } else if (item.title.contains("platingaming")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.platingaming));
        } else if (item.title.contains("spadegaming")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.spadegaming));
        } else if (item.title.contains("houseofgaming")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.houseofgaming));
        } else if (item.title.contains("swintt")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.swintt));
        } else if (item.title.contains("MACAW")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.macaw));
        } else if (item.title.contains("kingsmaker")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.kingsmaker));
        } else if (item.title.contains("goldenrace")) {
            itemHolder.gameImage.setImageDrawable(context.getDrawable(R.drawable.goldenrace));
        }

        // A new listener on every bind ties the tap to the item this row now shows.
        itemHolder.itemView.setOnClickListener(new ProviderClickListener(this, item));
    }

    /**
     * Non-static so its constructor can read the adapter's inflatedView field.
     */
    public class ProviderViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, timeView, resultView, statusView;
        public ImageView gameImage;
        public ProviderViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_bazar_name);
            timeView = (TextView) itemView.findViewById(R.id.open_time);
            resultView = (TextView) itemView.findViewById(R.id.result_tv_home);
            statusView = (TextView) itemView.findViewById(R.id.status_tv_bazar);
            gameImage = (ImageView) inflatedView.findViewById(R.id.game_image);

        }
    }
}
