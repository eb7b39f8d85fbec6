/*
 * Shows fund history rows in a RecyclerView: onCreateViewHolder inflates the fund_history_data
 * layout and its holder looks up seven text views once, and onBindViewHolder fills them from the
 * HistoryFunds entry at that position. The adapter stores the list reference passed in, not a
 * copy, so a caller can change that list and then notify.
 */
package app.handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.HistoryFunds;

import java.util.ArrayList;

import utils.AppUtils;

public class FundHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Row source; getItemCount reports its size, so it must not be null when the RecyclerView asks
     * for items.
     */
    public ArrayList<HistoryFunds> mAllData;
    public Context mContext;

    /**
     * Caches one row's views so binding does not repeat findViewById.
     */
    public class FundHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView commission;
        public TextView credited;
        public TextView date;
        public TextView debited;
        public TextView market;
        public TextView particular;
        public TextView time;

        public FundHistoryViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date_tv);
            particular = (TextView) view.findViewById(R.id.particular_tv);
            credited = (TextView) view.findViewById(R.id.credited_tv);
            debited = (TextView) view.findViewById(R.id.debited_tv);
            time = (TextView) view.findViewById(R.id.time_tv);
            commission = (TextView) view.findViewById(R.id.commission_tv);
            market = (TextView) view.findViewById(R.id.market_tv);
        }
    }

    public FundHistoryAdapter(Context context, ArrayList<HistoryFunds> arrayList) {
        this.mContext = context;
        this.mAllData = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FundHistoryViewHolder fundHistoryViewHolder = (FundHistoryViewHolder) viewHolder;
        fundHistoryViewHolder.particular.setText(this.mAllData.get(i).getParticular());
        // Credited and debited arrive as strings and are parsed with Double.parseDouble before
        // AppUtils.formatAmount, so text like "1500" or "1500.50" works, while non-numeric text
        // throws NumberFormatException. Commission is shown as text unchanged.
        fundHistoryViewHolder.credited.setText(String.valueOf(AppUtils.formatAmount(Double.parseDouble(this.mAllData.get(i).getCredited()))));
        fundHistoryViewHolder.date.setText(this.mAllData.get(i).getDate());
        fundHistoryViewHolder.debited.setText(String.valueOf(AppUtils.formatAmount(Double.parseDouble(this.mAllData.get(i).getDebited()))));
        fundHistoryViewHolder.time.setText(this.mAllData.get(i).getTime());
        fundHistoryViewHolder.commission.setText(this.mAllData.get(i).getCommission());
        fundHistoryViewHolder.market.setText(this.mAllData.get(i).getMarket());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the view type argument
        // is unused since every row uses one layout.
        return new FundHistoryViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.fund_history_data, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.mAllData.size();
    }
}
