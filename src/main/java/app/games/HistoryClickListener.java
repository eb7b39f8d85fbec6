/*
 * Turns a tap on a history icon into the screen for that row's TabItem id, started from the
 * adapter's context.
 */
package app.games;

import android.content.Intent;
import android.view.View;

import com.pritador.project.os.ActivityDepositWithdrawal;
import com.pritador.project.os.ActivityExchangeHistory;
import com.pritador.project.os.ActivityGameHistory;
import com.pritador.project.os.ActivityInstantWarliHistory;
import com.pritador.project.os.ActivityKingGameReports;
import com.pritador.project.os.ActivityLotteryHistory;
import com.pritador.project.os.ActivityRegularBazarHistory;
import com.pritador.project.os.ActivityStarLineReports;
import com.pritador.project.os.WalletsReport;

import app.models.TabItem;

public class HistoryClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public HistoryClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than captured at bind, so the looked-up item
        // follows the row.
        int position = holder.getAdapterPosition();
        // getAdapterPosition is negative while the row has no adapter position, for example during
        // removal, so such taps are ignored.
        if (position < 0) {
            return;
        }
        // items is read from the adapter at tap time, so the lookup uses the list as it is now.
        TabItem item = adapter.items.get(position);
        Intent intent = null;
        // Ids 1 to 10 map to fixed screens. Ids 7 and 8 both open ActivityDepositWithdrawal with
        // nothing added to tell them apart. Any other id, such as 0 or 11, returns without
        // starting anything.
        int id = item.id;
        if (id == 1) {
            intent = new Intent(adapter.context, ActivityGameHistory.class);
        } else if (id == 2) {
            intent = new Intent(adapter.context, ActivityRegularBazarHistory.class);
        } else if (id == 3) {
            intent = new Intent(adapter.context, ActivityKingGameReports.class);
        } else if (id == 4) {
            intent = new Intent(adapter.context, ActivityStarLineReports.class);
        } else if (id == 5) {
            intent = new Intent(adapter.context, ActivityExchangeHistory.class);
        } else if (id == 6) {
            intent = new Intent(adapter.context, ActivityLotteryHistory.class);
        } else if (id == 7) {
            intent = new Intent(adapter.context, ActivityDepositWithdrawal.class);
        } else if (id == 8) {
            intent = new Intent(adapter.context, ActivityDepositWithdrawal.class);
        } else if (id == 9) {
            intent = new Intent(adapter.context, WalletsReport.class);
        } else if (id == 10) {
            intent = new Intent(adapter.context, ActivityInstantWarliHistory.class);
        } else {
            return;
        }
        // The intent carries no extras, so each destination is chosen by its class alone.
        adapter.context.startActivity(intent);
    }

}
