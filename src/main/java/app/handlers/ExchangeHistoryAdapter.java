/*
 * Shows exchange history entries in a RecyclerView, one row per ExchangeHistoryModel in the list
 * given at construction. onCreateViewHolder inflates the row layout, and the nested holder looks
 * up every field view once. onBindViewHolder then copies the model's strings into those views. The
 * category passed in decides the row shape: for "my_bid" and "loss" the status and commission
 * parts are hidden, and the bid details block is shown and filled. The list is held by reference,
 * so after changing it the caller has to notify the adapter, as RecyclerView requires.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.ExchangeHistoryModel;

import java.util.ArrayList;

public class ExchangeHistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The category is fixed for the adapter's lifetime and compared by exact string, so any
     * difference in case or spacing gives the default row shape.
     */
    public final String category;
    public final ArrayList<ExchangeHistoryModel> history;

    public ExchangeHistoryAdapter(Context context, ArrayList<ExchangeHistoryModel> history, String category) {
        this.context = context;
        this.category = category;
        this.history = history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exchange_history_adapter_layout, parent, false);
        return new ExchangeHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this holder type.
        ExchangeHistoryViewHolder viewHolder = (ExchangeHistoryViewHolder) holder;
        viewHolder.dateText.setText(history.get(position).getBetDate());
        viewHolder.timeText.setText(history.get(position).getBetTime());
        viewHolder.marketIdText.setText(history.get(position).getMarketId());
        viewHolder.transactionIdText.setText(history.get(position).getTransactionId());
        viewHolder.payableAmountText.setText(history.get(position).getPayableAmount());
        viewHolder.transactionTypeText.setText(history.get(position).getTransactionType());
        viewHolder.commissionAmountText.setText(history.get(position).getCommissionAmount());
        viewHolder.statusText.setText(history.get(position).getStatus());
        // Because category is the same for every row, either all rows take this branch or none do,
        // so recycled holders never need these views reset.
        if (category.equals("my_bid") || category.equals("loss")) // When category is my bid or loss
        {
            viewHolder.statusLayout.setVisibility(View.GONE);
            viewHolder.commissionSeparator.setVisibility(View.GONE);
            viewHolder.commissionAmountLayout.setVisibility(View.GONE);
            viewHolder.myBidLayout.setVisibility(View.VISIBLE);
            viewHolder.runText.setText(history.get(position).getRun());
            viewHolder.marketNameText.setText(history.get(position).getMarketName());
            viewHolder.rateText.setText(history.get(position).getRate());
            viewHolder.runnerNameText.setText(history.get(position).getRunnerName());
            viewHolder.stakeText.setText(history.get(position).getStake());
            viewHolder.betTypeText.setText(history.get(position).getBetType());
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size and is read on every call.
        return history.size();
    }

    /**
     * Caches each row's view references so that binding does not repeat findViewById lookups.
     */
    public static class ExchangeHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, timeText, marketIdText, transactionIdText, payableAmountText, transactionTypeText, commissionAmountText, statusText, runText, marketNameText, rateText, runnerNameText, stakeText, betTypeText;
        public LinearLayout statusLayout, commissionAmountLayout, myBidLayout;
        public View commissionSeparator;

        /**
         * Every ID must exist in exchange_history_adapter_layout; a missing one leaves its field
         * null, and binding that field would then fail.
         */
        public ExchangeHistoryViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvBetDate);
            timeText = itemView.findViewById(R.id.tvBetTime);
            marketIdText = itemView.findViewById(R.id.tvMarketId);
            transactionIdText = itemView.findViewById(R.id.tvTransactionId);
            payableAmountText = itemView.findViewById(R.id.tvPayableAmount);
            transactionTypeText = itemView.findViewById(R.id.tvTransactionType);
            commissionAmountText = itemView.findViewById(R.id.tvCommissionAmount);
            statusText = itemView.findViewById(R.id.tvStatus);
            statusLayout = itemView.findViewById(R.id.llStatus);
            commissionSeparator = itemView.findViewById(R.id.vCommissionAmountSeparator);
            commissionAmountLayout = itemView.findViewById(R.id.llCommissionAmount);
            myBidLayout = itemView.findViewById(R.id.llMyBid);
            runText = itemView.findViewById(R.id.tvRun);
            marketNameText = itemView.findViewById(R.id.tvMarketName);
            rateText = itemView.findViewById(R.id.tvRate);
            runnerNameText = itemView.findViewById(R.id.tvRunnerName);
            stakeText = itemView.findViewById(R.id.tvStake);
            betTypeText = itemView.findViewById(R.id.tvBetType);
        }
    }
}
