/*
 * Switches FundHistory to its to-calendar. A click hides the from-calendar and the emptyText view
 * and shows the to-calendar, so this click leaves one calendar open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundHistory;

public class FundHistoryTabListener implements View.OnClickListener {

    public final FundHistory fundHistory;

    public FundHistoryTabListener(FundHistory fundHistory) {
        this.fundHistory = fundHistory;
    }

    @Override
    public void onClick(View v) {
        this.fundHistory.fromCalendar.setVisibility(View.GONE);
        this.fundHistory.emptyText.setVisibility(View.GONE);
        this.fundHistory.toCalendar.setVisibility(View.VISIBLE);
    }
}
