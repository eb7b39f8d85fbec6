/*
 * Click handler that hides the to-calendar and empty text and shows the from-calendar, the mirror
 * of InstantWarliWinTabListener.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliWinFragment;

public class InstantWarliWinToggleListener implements View.OnClickListener {
    public final InstantWarliWinFragment fragment;

    public InstantWarliWinToggleListener(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
