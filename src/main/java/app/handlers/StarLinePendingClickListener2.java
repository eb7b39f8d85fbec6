/*
 * Shows FragmentStarLinePending's from-date calendar and hides both its to-date calendar and
 * emptyInfoText, keeping a single picker on screen.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLinePending;

public class StarLinePendingClickListener2 implements View.OnClickListener {
    public final FragmentStarLinePending fragment;

    public StarLinePendingClickListener2(FragmentStarLinePending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toCalendar.setVisibility(View.GONE);
        // Hiding emptyInfoText stops it from showing alongside the calendar being opened.
        fragment.emptyInfoText.setVisibility(View.GONE);
        fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
