/*
 * RecyclerView adapter that shows one row per LotteryHistoryModel in the given list. Each row
 * takes its date, time, amount, transaction id and reason from its item, while the status column
 * shows the same title string on every row. View holders look up their TextViews once, so binding
 * only sets text.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.LotteryHistoryModel;

import java.util.ArrayList;

public class LotteryHistoryAdapter extends RecyclerView.Adapter {

    /**
     * The context is used only to get a LayoutInflater for new rows.
     */
    public final Context context;
    public final String title;
    /**
     * The list is held by reference, so the caller's later changes appear once the adapter is
     * notified.
     */
    public final ArrayList<LotteryHistoryModel> items;

    public LotteryHistoryAdapter(Context context, ArrayList<LotteryHistoryModel> items, String title) {
        this.context = context;
        this.title = title;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.lottery_history_adapter_layout, parent, false);
        return new LotteryHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates LotteryHistoryViewHolder
        // instances.
        LotteryHistoryViewHolder h = (LotteryHistoryViewHolder) holder;
        h.dateView.setText(items.get(position).getDate());
        h.timeView.setText(items.get(position).getTime());
        h.amountView.setText(items.get(position).getAmount());
        h.transactionIdView.setText(items.get(position).getTransactionId());
        // The status text is the adapter's title rather than anything from the item, so every row
        // shows the same value.
        h.statusView.setText(title);
        h.reasonView.setText(items.get(position).getReason());
    }

    /**
     * Holds the six TextViews of one lottery_history_adapter_layout row, found by id once in the
     * constructor.
     */
    public static class LotteryHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView reasonView;
        public TextView timeView;
        public TextView amountView;
        public TextView statusView;
        public TextView transactionIdView;

        public LotteryHistoryViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tvBetDate);
            timeView = view.findViewById(R.id.tvBetTime);
            amountView = view.findViewById(R.id.tvAmount);
            statusView = view.findViewById(R.id.tvStatus);
            reasonView = view.findViewById(R.id.tvReason);
            transactionIdView = view.findViewById(R.id.tvTransactionId);
        }
    }
}
