/*
 * Click handler on the my-bid screen that hides the to-date calendar and the empty-state text and
 * shows the from-date calendar.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.MyBidFragment;

public class MyBidFragmentHideListener implements View.OnClickListener {

    public final MyBidFragment host;

    public MyBidFragmentHideListener(MyBidFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.toDateCalendar.setVisibility(View.GONE);
        host.emptyStateText.setVisibility(View.GONE);
        // Only visibility changes here, and nothing is fetched on this click.
        host.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
