/*
 * Shows InstantWarliLoseFragment's from-date calendar and hides both the to-date calendar and
 * emptyText, keeping a single picker on screen.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliLoseFragment;

/**
 * Handler: Switches to FROM date selection mode and closes TO calendar.
 */
public class InstantWarliLoseTabListener implements View.OnClickListener {

    public final InstantWarliLoseFragment fragment;

    public InstantWarliLoseTabListener(InstantWarliLoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toDateCalendar.setVisibility(View.GONE);
        // Hiding emptyText keeps that message from overlapping the calendar being opened.
        fragment.emptyText.setVisibility(View.GONE);
        fragment.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
