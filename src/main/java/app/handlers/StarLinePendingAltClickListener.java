/*
 * Shows FragmentStarLinePending's to-date calendar and hides both its from-date calendar and
 * emptyInfoText, so only one picker is open at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLinePending;

public class StarLinePendingAltClickListener implements View.OnClickListener {
    public final FragmentStarLinePending fragment;

    public StarLinePendingAltClickListener(FragmentStarLinePending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        // emptyInfoText is hidden so its message does not overlap the open calendar.
        fragment.emptyInfoText.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
