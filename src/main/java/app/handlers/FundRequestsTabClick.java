/*
 * Opens the from-date calendar. The to-date calendar and the empty-state text are hidden first, so
 * only one calendar shows at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundRequests;

public class FundRequestsTabClick implements View.OnClickListener {
    public final FundRequests requests;

    public FundRequestsTabClick(FundRequests requests) {
        this.requests = requests;
    }

    @Override
    public void onClick(View view) {

        requests.toCalendar.setVisibility(View.GONE);
        requests.emptyInfoText.setVisibility(View.GONE);


        requests.fromCalendar.setVisibility(View.VISIBLE);

    }
}
