/*
 * Binds GameItem rows to item_king_bazar_list3 views. Each row shows the upper-cased name, the
 * provider and the title, has its status cleared and gets a game image. A tap opens the game web
 * view through GameWebClickListener. When logo is non-empty, the image loads from that URL through
 * Picasso with a local placeholder. When logo is empty, the same local drawable is set directly.
 * Both branches pick that drawable by the same ordered keyword checks on name and then on
 * provider.
 */
package app.games;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import java.util.List;

import app.models.GameItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class BazarAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<GameItem> items;
    /**
     * Holds only the view from the latest onCreateViewHolder call; each holder keeps its own view.
     */
    public View inflatedView;
    public BazarAdapter(List<GameItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BazarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_king_bazar_list3, parent,false);
        return new BazarViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BazarViewHolder itemHolder = (BazarViewHolder)holder;
        GameItem item = items.get(position);
        // The views are filled by what they are given, not by their names: resultView gets the
        // provider and openTimeView gets the title.
        itemHolder.nameView.setText(item.name.toUpperCase());
        itemHolder.resultView.setText(item.provider);
        itemHolder.openTimeView.setText(item.title);
        // Cleared on every bind so a recycled row never keeps older status text.
        itemHolder.statusView.setText("");

        // The image view is looked up on every bind instead of being cached in the holder.
        ImageView img_icon = (ImageView) itemHolder.itemView.findViewById(R.id.game_image);
        String image = item.logo;
        // A non-empty logo is loaded from its URL. The drawable chosen below shows only as the
        // placeholder while that load is in progress.
        if(!image.equals("")){
            RequestCreator creator = null;
            // Checks run top to bottom and the first match wins, and contains is case-sensitive.
            // For example, "teen card" gets teen_patti rather than cards, "poker dice" gets poker,
            // and "Jack" matches no keyword here. Most keywords are lower case, but
            // "Worli-Instant", "Challenge" and "T20" must match as written.
            if(item.name.contains("jack")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.black_jack);
            }
            else if(item.name.contains("poker")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.poker);
            }
            else if(item.name.contains("roulette")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.roulette);
            }
            else if(item.name.contains("andar")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.andar_bahar);
            }
            else if(item.name.contains("baccarat")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.baccarat);
            }
            else if(item.name.contains("teen")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.teen_patti);
            }
            else if(item.name.contains("card")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.cards);
            }
            else if(item.name.contains("dice")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.dice);
            }
            else if(item.name.contains("lobby")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.lobby);
            }
            else if(item.name.contains("Worli-Instant")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.worli_instant);
            }
            else if(item.name.contains("Challenge")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.mplay_icon);
            }
            else if(item.name.contains("T20")) {
                creator =  Picasso.get().load(image);
                creator.placeholder(R.drawable.mplay_icon);
            }
            else {
                // Only names that match none of the keywords reach the provider checks, which test
                // swintt, houseof and MACAW in that order; anything else gets ic_casino. For
                // example, name "mega wheel" with provider "houseofgaming" gets houseof, while
                // "speed baccarat" gets baccarat whatever its provider.
                if(item.provider.contains("swintt")){
                    creator =  Picasso.get().load(image);
                    creator.placeholder(R.drawable.swint);
                }
                else if(item.provider.contains("houseof")){
                    creator =  Picasso.get().load(image);
                    creator.placeholder(R.drawable.houseof);
                }
                else if(item.provider.contains("MACAW")){
                    creator =  Picasso.get().load(image);
                    creator.placeholder(R.drawable.macaw_icon);
                }
                else {
                    creator =  Picasso.get().load(image);
                    creator.placeholder(R.drawable.ic_casino);
                }
            }

            // Passing null attaches no success or error callback to the load.
            creator.into(img_icon, null);
        }
        else {
            // Same keyword order as the branch above, so a row without a logo shows the icon it
            // would use as a placeholder.
            Drawable drawable = null;
            if (item.name.contains("jack")) {
                drawable = context.getDrawable(R.drawable.black_jack);
            } else if (item.name.contains("poker")) {
                drawable = context.getDrawable(R.drawable.poker);
            } else if (item.name.contains("roulette")) {
                drawable = context.getDrawable(R.drawable.roulette);
            } else if (item.name.contains("andar")) {
                drawable = context.getDrawable(R.drawable.andar_bahar);
            } else if (item.name.contains("baccarat")) {
                drawable = context.getDrawable(R.drawable.baccarat);
            } else if (item.name.contains("teen")) {
                drawable = context.getDrawable(R.drawable.teen_patti);
            } else if (item.name.contains("card")) {
                drawable = context.getDrawable(R.drawable.cards);
            } else if (item.name.contains("dice")) {
                drawable = context.getDrawable(R.drawable.dice);
            } else if (item.name.contains("lobby")) {
                drawable = context.getDrawable(R.drawable.lobby);
            } else if (item.name.contains("Worli-Instant")) {
                drawable = context.getDrawable(R.drawable.worli_instant);
            } else if (item.name.contains("Challenge")) {
                drawable = context.getDrawable(R.drawable.mplay_icon);
            } else if (item.name.contains("T20")) {
                drawable = context.getDrawable(R.drawable.mplay_icon);
            } else {
                if (item.provider.contains("swintt")) {
                    drawable = context.getDrawable(R.drawable.swint);
                } else if (item.provider.contains("houseof")) {
                    drawable = context.getDrawable(R.drawable.houseof);
                } else if (item.provider.contains("MACAW")) {
                    drawable = context.getDrawable(R.drawable.macaw_icon);
                } else {
                    drawable = context.getDrawable(R.drawable.ic_casino);
                }
            }
            img_icon.setImageDrawable(drawable);
        }

        // A new listener is bound on every bind, so a recycled row opens the item it currently
        // shows.
        itemHolder.itemView.setOnClickListener(new GameWebClickListener(this, item));
    }

    /**
     * Caches the four text views of item_king_bazar_list3; the image view is not cached here.
     */
    public static class BazarViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, openTimeView, resultView, statusView;
        public BazarViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.text_bazar_name);
            openTimeView = (TextView) itemView.findViewById(R.id.open_time);
            resultView = (TextView) itemView.findViewById(R.id.result_tv_home);
            statusView = (TextView) itemView.findViewById(R.id.status_tv_bazar);
        }
    }
}
