/*
 * RecyclerView adapter that shows a list of BitTrasaction records as one game1_history row each.
 * Each row's name, amount, time, status and date text views are filled from the record at that
 * position. The list is held by reference rather than copied, so changes the caller makes appear
 * after a notify call.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.BitTrasaction;

import java.util.ArrayList;

import utils.AppUtils;

public class TransactionAdapter2 extends RecyclerView.Adapter {
    public ArrayList<BitTrasaction> bitTrasactions;

    public Context context;

    public TransactionAdapter2(Context context, ArrayList<BitTrasaction> bitTrasactions) {
        this.context = context;
        this.bitTrasactions = bitTrasactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup VGPar, int ViewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.game1_history, VGPar, false);
        TransactionAdapter2.TransactionViewHolder viewHolder = new TransactionAdapter2.TransactionViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
        // When AppUtils.isNotEmpty rejects the bazar name or it is only whitespace, the
        // wallet-transfer text replaces it. The exception is wallet text that isNotEmpty accepts
        // but that is only whitespace. The next check then falls back to the wallet-transfer text
        // whenever the chosen title still fails isNotEmpty.
        String title1 = bitTrasactions.get(position).getBazarName();
        if (!AppUtils.isNotEmpty(title1) || title1.trim().isEmpty()) {
            String title2 = bitTrasactions.get(position).getWalletTransfer();
            if (!AppUtils.isNotEmpty(title2) || !title2.trim().isEmpty())
                title1 = title2;
        }
        if (!AppUtils.isNotEmpty(title1))
            title1 = bitTrasactions.get(position).getWalletTransfer();

        transactionViewHolder.gameName.setText(title1);
        transactionViewHolder.winningAmount.setText(bitTrasactions.get(position).getWiningAmount());
        transactionViewHolder.time.setText(bitTrasactions.get(position).getTime());
        transactionViewHolder.status.setText(bitTrasactions.get(position).getStatus());
        transactionViewHolder.date.setText(bitTrasactions.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the constructor needs a non-null list.
        return bitTrasactions.size();
    }

    /**
     * The holder looks up its text views once when the row is inflated, so binding only sets text.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView gameName;
        public TextView date;
        public TextView status;
        public TextView winningAmount;
        public TextView time;

        public TransactionViewHolder(View view) {
            super(view);
            gameName = view.findViewById(R.id.game_name_tv_transaction);
            date = view.findViewById(R.id.date_tv_transaction);
            status = view.findViewById(R.id.status_tv_transaction);
            winningAmount = view.findViewById(R.id.money_tv_transaction);
            time = view.findViewById(R.id.time_tv_transaction);
            TextView wTransfer = view.findViewById(R.id.w_transfer_tv_tran);
        }
    }
}
