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
import sb.a_2;
import x9.t_2;
import x9.x_2;

/**
 * Binds GameItem rows into item_king_bazar_list3. Each row shows the upper-cased name, the
 * provider and the title, with an icon picked from the name or provider.
 */
public class BazarAdapter extends RecyclerView.d_2 {
    public Context context;
    public List<GameItem> items;
    /**
     * Holds only the most recently inflated row; each call to e overwrites it.
     */
    public View inflatedView;
    public BazarAdapter(List<GameItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public BazarViewHolder e(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.item_king_bazar_list3, parent,false);
        return new BazarViewHolder(inflatedView);
    }

    @Override
    public void d(RecyclerView.z_2 holder, int position) {
        BazarViewHolder itemHolder = (BazarViewHolder)holder;
        GameItem item = items.get(position);
        itemHolder.nameView.setText(item.name.toUpperCase());
        itemHolder.resultView.setText(item.provider);
        itemHolder.openTimeView.setText(item.title);
        // Cleared on every bind so a reused row never shows text from its earlier item.
        itemHolder.statusView.setText("");

        ImageView img_icon = (ImageView) itemHolder.a.findViewById(R.id.game_image);
        String image = item.logo;
        // A non-empty image string goes through the t_2 chain with a drawable handed to c. An
        // empty one sets that same drawable directly.
        if(!image.equals("")){
            x_2 creator = null;
            // Checked top to bottom and the first match wins. "teen" comes before "card", so a
            // name holding both gets teen_patti.
            if(a_2.a(item.name, "jack")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.black_jack);
            }
            else if(a_2.a(item.name, "poker")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.poker);
            }
            else if(a_2.a(item.name, "roulette")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.roulette);
            }
            else if(a_2.a(item.name, "andar")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.andar_bahar);
            }
            else if(a_2.a(item.name, "baccarat")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.baccarat);
            }
            else if(a_2.a(item.name, "teen")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.teen_patti);
            }
            else if(a_2.a(item.name, "card")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.cards);
            }
            else if(a_2.a(item.name, "dice")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.dice);
            }
            else if(a_2.a(item.name, "lobby")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.lobby);
            }
            else if(a_2.a(item.name, "Worli-Instant")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.worli_instant);
            }
            else if(a_2.a(item.name, "Challenge")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.mplay_icon);
            }
            else if(a_2.a(item.name, "T20")) {
                creator =  t_2.d().e(image);
                creator.c(R.drawable.mplay_icon);
            }
            else {
                if(a_2.a(item.provider,"swintt")){
                    creator =  t_2.d().e(image);
                    creator.c(R.drawable.swint);
                }
                else if(a_2.a(item.provider,"houseof")){
                    creator =  t_2.d().e(image);
                    creator.c(R.drawable.houseof);
                }
                else if(a_2.a(item.provider,"MACAW")){
                    creator =  t_2.d().e(image);
                    creator.c(R.drawable.macaw_icon);
                }
                else {
                    creator =  t_2.d().e(image);
                    creator.c(R.drawable.ic_casino);
                }
            }

            creator.b(img_icon, null);
        }
        else {
            // Same name and provider table as the branch above; a change to one list needs the
            // same change here.
            Drawable drawable = null;
            if (a_2.a(item.name, "jack")) {
                drawable = context.getDrawable(R.drawable.black_jack);
            } else if (a_2.a(item.name, "poker")) {
                drawable = context.getDrawable(R.drawable.poker);
            } else if (a_2.a(item.name, "roulette")) {
                drawable = context.getDrawable(R.drawable.roulette);
            } else if (a_2.a(item.name, "andar")) {
                drawable = context.getDrawable(R.drawable.andar_bahar);
            } else if (a_2.a(item.name, "baccarat")) {
                drawable = context.getDrawable(R.drawable.baccarat);
            } else if (a_2.a(item.name, "teen")) {
                drawable = context.getDrawable(R.drawable.teen_patti);
            } else if (a_2.a(item.name, "card")) {
                drawable = context.getDrawable(R.drawable.cards);
            } else if (a_2.a(item.name, "dice")) {
                drawable = context.getDrawable(R.drawable.dice);
            } else if (a_2.a(item.name, "lobby")) {
                drawable = context.getDrawable(R.drawable.lobby);
            } else if (a_2.a(item.name, "Worli-Instant")) {
                drawable = context.getDrawable(R.drawable.worli_instant);
            } else if (a_2.a(item.name, "Challenge")) {
                drawable = context.getDrawable(R.drawable.mplay_icon);
            } else if (a_2.a(item.name, "T20")) {
                drawable = context.getDrawable(R.drawable.mplay_icon);
            } else {
                if (a_2.a(item.provider, "swintt")) {
                    drawable = context.getDrawable(R.drawable.swint);
                } else if (a_2.a(item.provider, "houseof")) {
                    drawable = context.getDrawable(R.drawable.houseof);
                } else if (a_2.a(item.provider, "MACAW")) {
                    drawable = context.getDrawable(R.drawable.macaw_icon);
                } else {
                    drawable = context.getDrawable(R.drawable.ic_casino);
                }
            }
            img_icon.setImageDrawable(drawable);
        }

        // A fresh listener on each bind ties the tap to the item bound now, not to an earlier one.
        itemHolder.a.setOnClickListener(new GameWebClickListener(this, item));
    }

    public static class BazarViewHolder extends RecyclerView.z_2 {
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
