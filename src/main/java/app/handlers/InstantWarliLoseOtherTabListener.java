/*
 * Shows InstantWarliLoseFragment's to-date calendar while hiding the from-date calendar and
 * emptyText, so one picker is on screen at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliLoseFragment;

/**
 * Handler: Switches to TO date selection mode and closes FROM calendar.
 */
public class InstantWarliLoseOtherTabListener implements View.OnClickListener {

    public final InstantWarliLoseFragment fragment;

    public InstantWarliLoseOtherTabListener(InstantWarliLoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromDateCalendar.setVisibility(View.GONE);
        // emptyText is hidden so it does not sit alongside the open calendar.
        fragment.emptyText.setVisibility(View.GONE);
        fragment.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
