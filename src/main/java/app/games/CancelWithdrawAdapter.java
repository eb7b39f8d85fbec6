/*
 * Binds a list of CancelWithdraw records to RecyclerView rows built from item_cancel_withdraw,
 * copying each record's text fields into the row and showing credited and debited values after
 * parsing them as doubles and rounding them with AppUtils.roundOff. An arrow icon marks whether
 * the debited text is exactly "0". Each row's cancel button gets a WithdrawClickListener that
 * receives this adapter and the row position, so the public list, context and fragment fields are
 * reachable from that listener.
 */
package app.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientFactory;
import utils.AppUtils;
import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.CancelWithdraw;
import com.pritador.project.os.ui.CancelWithdrawFragment;

import java.util.ArrayList;

public class CancelWithdrawAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The caller's list object itself is stored, so later changes to it show up only after the
     * matching notify call on this adapter.
     */
    public ArrayList<CancelWithdraw> items;
    public CancelWithdrawFragment fragment;

    public CancelWithdrawAdapter(Context context, ArrayList<CancelWithdraw> cancelList, CancelWithdrawFragment f) {
        super();
        this.context = context;
        items = cancelList;
        fragment = f;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CancelWithdrawViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_cancel_withdraw, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CancelWithdrawViewHolder vh = (CancelWithdrawViewHolder) holder;

        vh.particularText.setText(items.get(position).getParticular());
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so every record needs a numeric credited string; "150"
        // becomes 150.0 before rounding.
        String credited = String.valueOf(AppUtils.roundOff(Double.parseDouble(items.get(position).getCredited())));
        vh.creditedText.setText(credited);
        vh.dateText.setText(items.get(position).getDate());
        System.out.println(ApiClientFactory.stringBuilder("debited").append(items.get(position).getDebited()).toString());
        String debited = String.valueOf(AppUtils.roundOff(Double.parseDouble(items.get(position).getDebited())));
        vh.debitedText.setText(debited);
        vh.timeText.setText(items.get(position).getTime());
        vh.commissionText.setText(items.get(position).getCommission());
        vh.marketText.setText(items.get(position).getMarket());

        // The raw string is compared, not the parsed number, so "0" shows the up arrow while "0.0"
        // or "0.00" shows the down arrow.
        if (items.get(position).getDebited().equals("0")) {
            vh.arrowImage.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
        } else {
            vh.arrowImage.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
        }

        // The position is stored as a fixed number when the row is bound, so it points at the
        // right record only until the list changes without this row being bound again.
        vh.cancelButton.setOnClickListener(new WithdrawClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CancelWithdrawViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, particularText, creditedText, debitedText, timeText, commissionText, marketText;
        public ImageView arrowImage;
        public Button cancelButton;

        public CancelWithdrawViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_tv);
            particularText = itemView.findViewById(R.id.particular_tv);
            creditedText = itemView.findViewById(R.id.credited_tv);
            debitedText = itemView.findViewById(R.id.debited_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            arrowImage = itemView.findViewById(R.id.img_arrow);
            commissionText = itemView.findViewById(R.id.commission_tv);
            marketText = itemView.findViewById(R.id.market_tv);
            cancelButton = itemView.findViewById(R.id.btnCancel);
        }
    }

}
