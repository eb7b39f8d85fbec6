/*
 * Fills layout_for_star_line_result rows from OrderItem entries, showing bazar, game, winning,
 * status, commission, time and the amount parsed as a double and rounded with AppUtils.roundOff.
 * Each bind labels the row as today's or yesterday's bid by checking whether the entry's date text
 * contains the current day formatted as yyyy-MM-dd, so a row bound again after midnight can change
 * label.
 */
package app.games;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.OrderItem;
import utils.AppUtils;
import com.pritador.game.superbook.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StarLineResultAdapter extends RecyclerView.Adapter {

    public Context context;

    public ArrayList<OrderItem> results;


    public StarLineResultAdapter(Context context, ArrayList<OrderItem> results_list) {
        super();
        this.context = context;
        this.results = results_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarLineResultViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_for_star_line_result, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StarLineResultViewHolder vh = (StarLineResultViewHolder) holder;

        vh.bazarNameText.setText(results.get(position).bazarName);
        vh.gameText.setText(results.get(position).game);
        vh.winningText.setText(results.get(position).winning);

        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, ending the bind after the first three fields are set;
        // "250.5" becomes 250.5 before rounding.
        String money = String.valueOf(AppUtils.roundOff(Double.parseDouble(results.get(position).amount)));
        String dt = results.get(position).time;

        Calendar c = Calendar.getInstance();
        // Read before the calendar moves forward; getTime returns a new Date each call, so the
        // later add calls leave this value unchanged.
        Date topdate = c.getTime();

        c.add(Calendar.DAY_OF_YEAR, 1);
        Date tomdate = c.getTime();
        // Formats with the device's default locale and time zone, and a new formatter is made on
        // each bind.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        c.add(Calendar.DAY_OF_YEAR, 2);
        Date todate = c.getTime();

        String tdate = sdf.format(topdate);
        // A substring test, so a date such as "<today's yyyy-MM-dd> 09:15" still matches; any date
        // that does not contain today's text, however old, gets the yesterday label.
        if (results.get(position).date.contains(tdate))
            vh.bidText.setText("Today's Bid");
        else
            vh.bidText.setText("Yesterday's Bid");
        vh.bidText.setTextColor(Color.WHITE);


        vh.moneyText.setText(money);
        vh.gameNameText.setText(results.get(position).gameName);
        vh.dateText.setText(results.get(position).date);
        vh.statusText.setText(results.get(position).status);
        vh.transferText.setText(results.get(position).winning);
        vh.commissionText.setText(results.get(position).commission);
        // Time is set last, so a parse failure above leaves the time text from the view's previous
        // bind.
        vh.timeText.setText(results.get(position).time);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Inner class, so each holder keeps a reference to the adapter; its eleven text views are
     * looked up once per inflated row.
     */
    public class StarLineResultViewHolder extends RecyclerView.ViewHolder {
        public TextView gameNameText, gameText, dateText, statusText, bazarNameText, moneyText,
                bidText, timeText, winningText, transferText, commissionText;

        public StarLineResultViewHolder(View itemView) {
            super(itemView);

            gameNameText = itemView.findViewById(R.id.game_name_tv_transaction);
            gameText = itemView.findViewById(R.id.game_tv_transaction);
            dateText = itemView.findViewById(R.id.date_tv_transaction);
            statusText = itemView.findViewById(R.id.status_tv_transaction);
            bazarNameText = itemView.findViewById(R.id.bazar_name_tv_trasaction);
            moneyText = itemView.findViewById(R.id.money_tv_transaction);
            bidText = itemView.findViewById(R.id.pop_uptexts);
            timeText = itemView.findViewById(R.id.time_tv_transaction);
            bidText = itemView.findViewById(R.id.pop_uptexts);
            winningText = itemView.findViewById(R.id.winning_tv_transaction);
            transferText = itemView.findViewById(R.id.w_transfer_tv_tran);
            commissionText = itemView.findViewById(R.id.commission_tv_transaction);
        }
    }

}
