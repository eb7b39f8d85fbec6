/*
 * RecyclerView adapter that shows one row per InstantWarliModel in the given list. It inflates
 * instant_warli_history_adapter_layout for each holder and copies eleven model fields into that
 * row's TextViews. HistoryViewHolder finds its views once when it is created, so binding only sets
 * text.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.InstantWarliModel;

import java.util.ArrayList;

public class InstantWarliHistoryAdapter extends RecyclerView.Adapter<InstantWarliHistoryAdapter.HistoryViewHolder> {
    public final Context context;
    /**
     * This is the caller's list itself, not a copy, and getItemCount and onBindViewHolder read it
     * directly. Changes to it appear only after the adapter is notified.
     */
    public final ArrayList<InstantWarliModel> items;

    public InstantWarliHistoryAdapter(Context context, ArrayList<InstantWarliModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.instant_warli_history_adapter_layout, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // position stays below getItemCount, which returns the list size, so get does not go out
        // of range.
        InstantWarliModel item = items.get(position);
        holder.bazarName.setText(item.getBazar_name());
        holder.transactionId.setText(item.getTransaction_id());
        // Round id, game, point, winning point and wallet transfer go through String.valueOf so
        // numbers appear as text; setText(int) would treat an int as a string resource id.
        holder.roundId.setText(String.valueOf(item.getRound_id()));
        holder.date.setText(item.getDate());
        holder.game.setText(String.valueOf(item.getGame()));
        holder.point.setText(String.valueOf(item.getPoint()));
        holder.status.setText(item.getStatus());
        holder.winningPoint.setText(String.valueOf(item.getWinningPoint()));
        holder.commission.setText(item.getCommission());
        holder.walletTransfer.setText(String.valueOf(item.getWalletTransfer()));
        holder.time.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up by its R.id once here, so onBindViewHolder makes no findViewById
         * calls.
         */
        public final TextView bazarName, transactionId, roundId, date, game, point, status, winningPoint, commission, walletTransfer, time;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            bazarName = itemView.findViewById(R.id.tvBazarName);
            transactionId = itemView.findViewById(R.id.tvTransactionId);
            roundId = itemView.findViewById(R.id.tvRoundId);
            date = itemView.findViewById(R.id.tvDate);
            game = itemView.findViewById(R.id.tvGame);
            point = itemView.findViewById(R.id.tvPoint);
            status = itemView.findViewById(R.id.tvStatus);
            winningPoint = itemView.findViewById(R.id.tvWinningPoint);
            commission = itemView.findViewById(R.id.tvCommission);
            walletTransfer = itemView.findViewById(R.id.tvWalletTransfer);
            time = itemView.findViewById(R.id.tvTime);
        }
    }
}
