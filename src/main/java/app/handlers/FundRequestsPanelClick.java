/*
 * Click handler that hides FundRequests' fromCalendar and emptyInfoText and shows toCalendar, so
 * this click leaves only one calendar open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundRequests;

public class FundRequestsPanelClick implements View.OnClickListener {
    public final FundRequests owner;
    public FundRequestsPanelClick(FundRequests owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fromCalendar.setVisibility(View.GONE);
        owner.emptyInfoText.setVisibility(View.GONE);
        owner.toCalendar.setVisibility(View.VISIBLE);
    }
}
