/*
 * RecyclerView adapter that shows a list of BitTrasaction records, one transaction_data row each.
 * onCreateViewHolder inflates the row and caches its text views in TransactionViewHolder.
 * onBindViewHolder copies the record's fields into those views, formats the money amount, and
 * labels the row by comparing the record's date with today. The list is held by reference, so
 * getItemCount follows whatever the caller's list currently holds.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BitTrasaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import utils.AppUtils;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    public Context context;
    /**
     * Backing list, indexed by adapter position. Changes made elsewhere show up only after the
     * adapter is notified.
     */
    public ArrayList<BitTrasaction> transactions;

    public TransactionAdapter(
            Context context,
            ArrayList<BitTrasaction> transactions
    ) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's params apply.
        View view = LayoutInflater.from(context).inflate(
                R.layout.transaction_data,
                parent,
                false
        );
        return new TransactionViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TransactionViewHolder.
        TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
        transactionHolder.gameText.setText(transactions.get(position).getGame());
        transactionHolder.bazarNameText.setText(transactions.get(position).getBazarName());
        transactionHolder.winningText.setText(transactions.get(position).getWiningAmount());
        // getMoney must parse as a double, or parseDouble throws. The parsed number goes through
        // AppUtils.formatAmount before display.
        String moneyStr = String.valueOf(AppUtils.formatAmount(Double.parseDouble(transactions.get(position).getMoney())));
        String popUpString = transactions.get(position).getTime();
        // getTime must contain at least one space, so that parts 0 and 1 both exist. Part 0 is
        // expected in dd-MM-yyyy form to match the comparison below.
        String[] timeSplitString = popUpString.split(" ");
        String[] timeStrings = new String[2];
        timeStrings[0] = timeSplitString[0];
        timeStrings[1] = timeSplitString[1];
        // Today's date is formatted as dd-MM-yyyy in the device's default locale and time zone,
        // and compared as plain text.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = simpleDateFormat.format(new Date());

        // An exact string match gives "Today's Bid". Every other date, however old, is labelled
        // "Yesterday's Bid".
        if (timeStrings[0].equals(currentDate)) {
            transactionHolder.popUpText.setText("Today's Bid");
        } else {
            transactionHolder.popUpText.setText("Yesterday's Bid");
        }
        transactionHolder.popUpText.setTextColor(Color.WHITE);


        // The shown time comes from getDtime, not from the split getTime value.
        transactionHolder.timeText.setText(transactions.get(position).getDtime());

        transactionHolder.moneyText.setText(moneyStr);
        transactionHolder.gameTypeText.setText(transactions.get(position).getGameType());
        transactionHolder.gameNameText.setText(transactions.get(position).getGameName());
        transactionHolder.dateText.setText(transactions.get(position).getDate());
        transactionHolder.statusText.setText(transactions.get(position).getStatus());
        transactionHolder.walletTransferText.setText(transactions.get(position).getWalletTransfer());
        transactionHolder.commissionText.setText(transactions.get(position).getCommission());
    }

    @Override
    public int getItemCount() {
        // Row count is the current size of the shared list.
        return transactions.size();
    }

    /**
     * Caches each row's text views so binding avoids repeated findViewById lookups. It is an inner
     * class, so each instance keeps a reference to its adapter.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView
                gameNameText,
                gameText,
                dateText,
                gameTypeText,
                statusText,
                bazarNameText,
                moneyText,
                popUpText,
                timeText,
                winningText,
                walletTransferText,
                commissionText;

        /**
         * The view ids must exist in transaction_data, or the matching fields stay null and
         * binding throws.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);
            gameNameText = itemView.findViewById(R.id.game_name_tv_transaction);
            gameText = itemView.findViewById(R.id.game_tv_transaction);

            dateText = itemView.findViewById(R.id.date_tv_transaction);
            gameTypeText = itemView.findViewById(R.id.game_type_tv_transation);
            statusText = itemView.findViewById(R.id.status_tv_transaction);
            bazarNameText = itemView.findViewById(R.id.bazar_name_tv_trasaction);
            moneyText = itemView.findViewById(R.id.money_tv_transaction);
            popUpText = itemView.findViewById(R.id.pop_uptexts);
            timeText = itemView.findViewById(R.id.time_tv_transaction);
            winningText = itemView.findViewById(R.id.winning_tv_transaction);
            walletTransferText = itemView.findViewById(R.id.w_transfer_tv_tran);
            commissionText = itemView.findViewById(R.id.commission_tv_transaction);
        }
    }
}
