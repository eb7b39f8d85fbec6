/*
 * Lists fund requests in a RecyclerView: each row is inflated from fund_request_data, its ten text
 * views are cached in the holder, and onBindViewHolder copies the FundRequest fields into them,
 * coloring the type label and reducing the time text to its second part. The adapter holds the
 * caller's list rather than a copy.
 */
package app.handlers;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;
import com.pritador.project.os.pojo.FundRequest;

import java.util.ArrayList;

import utils.AppUtils;

public class FundRequestAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; its size is the item count and every bound position indexes into it.
     */
    public ArrayList<FundRequest> mAllData;
    public Context mContext;

    public class FundRequestViewHolder extends RecyclerView.ViewHolder {
        public TextView adminAllot;
        public TextView amount;
        public TextView date;
        public TextView description;
        public TextView id;
        public TextView payment;
        public TextView status;
        public TextView timeText;
        public TextView type;
        public TextView attachment;

        public FundRequestViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date_tv_found_tv);
            amount = (TextView) view.findViewById(R.id.amount_tv_found_tv);
            status = (TextView) view.findViewById(R.id.status_tv_found_tv);
            attachment = (TextView) view.findViewById(R.id.attachment_tv_found_tv);
            adminAllot = (TextView) view.findViewById(R.id.admin_allot_tv_found_tv);
            id = (TextView) view.findViewById(R.id.id_tv_found_tv);
            type = (TextView) view.findViewById(R.id.type_fund_request);
            timeText = (TextView) view.findViewById(R.id.dtime_tv_found_tv);
            payment = (TextView) view.findViewById(R.id.payment_tv_found_tv);
            description = (TextView) view.findViewById(R.id.description_tv_found_tv);
        }
    }

    public FundRequestAdapter(Context context, ArrayList<FundRequest> arrayList) {
        this.mContext = context;
        this.mAllData = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FundRequestViewHolder fundRequestViewHolder = (FundRequestViewHolder) viewHolder;
        fundRequestViewHolder.date.setText(this.mAllData.get(i).getDate());
        // The amount is parsed as a double before AppUtils.formatAmount, so it must be numeric
        // text; Double.parseDouble throws on anything else, including null.
        fundRequestViewHolder.amount.setText(String.valueOf(AppUtils.formatAmount(Double.parseDouble(this.mAllData.get(i).getAmount()))));
        fundRequestViewHolder.status.setText(this.mAllData.get(i).getStatus());
        fundRequestViewHolder.attachment.setText(this.mAllData.get(i).getAttachment());
        fundRequestViewHolder.id.setText(this.mAllData.get(i).getId());
        fundRequestViewHolder.adminAllot.setText(this.mAllData.get(i).getAdminAllot());
        fundRequestViewHolder.description.setText(this.mAllData.get(i).getNote());
        // The payment column shows the gateway field and the description column shows the note
        // field.
        fundRequestViewHolder.payment.setText(this.mAllData.get(i).getGet_way());
        // Matching ignores case, so "Deposit" and "DEPOSIT" both get the first color; every other
        // type gets the second.
        if (this.mAllData.get(i).getType().equalsIgnoreCase("deposit")) {
            fundRequestViewHolder.type.setTextColor(Color.parseColor("#25AA31"));
        } else {
            fundRequestViewHolder.type.setTextColor(Color.parseColor("#e52d2b"));
        }
        fundRequestViewHolder.type.setText(this.mAllData.get(i).getType());
        // A time of exactly one space means none is known. Otherwise the text is split on spaces
        // and the second token shown, so "X 14:05:00" displays "14:05:00"; the value therefore
        // needs text after a space, or split leaves no element at index 1.
        if (!this.mAllData.get(i).getTime().equals(" ")) {
            String[] split = this.mAllData.get(i).getTime().split(" ");
            String time = split[1];
            fundRequestViewHolder.timeText.setText(time);
        } else {
            fundRequestViewHolder.timeText.setText("NO Time Available");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row; the view type is ignored because
        // all rows share one layout.
        return new FundRequestViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.fund_request_data, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.mAllData.size();
    }
}
