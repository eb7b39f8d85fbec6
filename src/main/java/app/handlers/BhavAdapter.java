/*
 * RecyclerView adapter that inflates one bhav_card per BhavResponse and fills its two text views
 * with the game name and the bhav value. The adapter holds the caller's list by reference, so the
 * list's size and contents are read on every count and bind.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BhavResponse;

import java.util.ArrayList;

public class BhavAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BhavResponse> items;

    public BhavAdapter(Context context, ArrayList<BhavResponse> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bhav_card, parent, false);
        return new BhavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only BhavViewHolder instances.
        BhavViewHolder bhavHolder = (BhavViewHolder) holder;
        bhavHolder.nameText.setText(items.get(position).getGame());
        bhavHolder.resultText.setText(items.get(position).getBhav());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, non-static class, so each holder also references its adapter. The two view lookups
     * run once per inflated card and are reused on every rebind.
     */
    public class BhavViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, resultText;

        public BhavViewHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.bhav_tv_result);
            nameText = itemView.findViewById(R.id.bhav_name_tv);
        }
    }
}
