/*
 * Shows HighestWinner entries in a RecyclerView, one item_highest_winners_list row per entry,
 * setting each row's name and amount text from the entry's fields; the row count follows the size
 * of the list passed in.
 */
package app.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.HighestWinner;
import com.pritador.game.superbook.R;

import java.util.List;

public class HighestWinnersAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so edits to the caller's list change what is shown once the
     * adapter is notified.
     */
    public List<HighestWinner> winners;
    public Context context;

    public HighestWinnersAdapter(Context context, List<HighestWinner> highestWinnersList) {
        this.winners = highestWinnersList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HighestWinnersViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_highest_winners_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HighestWinnersViewHolder vh = (HighestWinnersViewHolder) holder;
        HighestWinner highestWinner = winners.get(position);
        vh.nameText.setText(highestWinner.name);
        vh.amountText.setText(highestWinner.amount);
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it looks up the two text views once,
     * and each bind only resets their text.
     */
    public static class HighestWinnersViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, amountText;

        public HighestWinnersViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            amountText = itemView.findViewById(R.id.tvAmount);
        }
    }
}
