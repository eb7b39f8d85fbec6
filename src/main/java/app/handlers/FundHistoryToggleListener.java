/*
 * Mirror of FundHistoryTabListener. A click hides the to-calendar and the emptyText view and shows
 * the from-calendar, so each click leaves just one of the two calendars shown.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundHistory;

public class FundHistoryToggleListener implements View.OnClickListener {

    public final FundHistory fundHistory;

    public FundHistoryToggleListener(FundHistory fundHistory) {
        this.fundHistory = fundHistory;
    }

    @Override
    public void onClick(View v) {
        this.fundHistory.toCalendar.setVisibility(View.GONE);
        this.fundHistory.emptyText.setVisibility(View.GONE);
        this.fundHistory.fromCalendar.setVisibility(View.VISIBLE);
    }
}
