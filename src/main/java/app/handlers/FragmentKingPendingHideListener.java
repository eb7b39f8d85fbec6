/*
 * Click handler that swaps the pending screen's date pickers. It hides the from calendar and the
 * empty-info text and shows the to calendar.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingPending;

public class FragmentKingPendingHideListener implements View.OnClickListener {

    public final FragmentKingPending host;

    public FragmentKingPendingHideListener(FragmentKingPending host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Only visibility changes here, and no data is fetched on this click.
        host.fromCalendar.setVisibility(View.GONE);
        host.emptyInfoText.setVisibility(View.GONE);
        host.toCalendar.setVisibility(View.VISIBLE);
    }
}
