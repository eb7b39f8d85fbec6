/*
 * Click handler that hides the to calendar and the empty-info text on the pending screen and shows
 * the from calendar, the mirror of the hide listener.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingPending;

public class FragmentKingPendingShowListener implements View.OnClickListener {

    public final FragmentKingPending host;

    public FragmentKingPendingShowListener(FragmentKingPending host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // After this click, only the from calendar is visible of the two calendars.
        host.toCalendar.setVisibility(View.GONE);
        host.emptyInfoText.setVisibility(View.GONE);
        host.fromCalendar.setVisibility(View.VISIBLE);
    }
}
