/*
 * Click handler that shows InstantWarliMyBidFragment's fromDateCalendar while hiding
 * toDateCalendar and emptyText, so the from-date picker appears on its own.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliMyBidFragment;

public class InstantWarliViewSwitchListener implements View.OnClickListener {

    public final InstantWarliMyBidFragment fragment;

    public InstantWarliViewSwitchListener(InstantWarliMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toDateCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
