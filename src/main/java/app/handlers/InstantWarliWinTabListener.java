/*
 * Click handler that hides the from-calendar and empty text and shows the to-calendar, the mirror
 * of InstantWarliWinToggleListener.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliWinFragment;

public class InstantWarliWinTabListener implements View.OnClickListener {
    public final InstantWarliWinFragment fragment;

    public InstantWarliWinTabListener(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
