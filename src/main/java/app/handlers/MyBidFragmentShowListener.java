/*
 * Click handler that hides the my-bid from-date calendar and the empty-state text, then shows the
 * to-date calendar.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.MyBidFragment;

public class MyBidFragmentShowListener implements View.OnClickListener {

    public final MyBidFragment host;

    public MyBidFragmentShowListener(MyBidFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fromDateCalendar.setVisibility(View.GONE);
        host.emptyStateText.setVisibility(View.GONE);
        // After this click, only the to-date calendar is visible of the two calendars.
        host.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
