package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliMyBidFragment;

/**
 * onClick handler in InstantWarliMyBidFragment.
 * Hides the from calendar + empty text, shows the to calendar.
 */
public class InstantWarliClickListener implements View.OnClickListener {

    public final InstantWarliMyBidFragment fragment;

    public InstantWarliClickListener(InstantWarliMyBidFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opening the "to" calendar closes the "from" one, so only one calendar shows at a time.
     */
    @Override
    public void onClick(View v) {
        fragment.fromDateCalendar.setVisibility(View.GONE);
        // The empty text is hidden too while a calendar is open.
        fragment.emptyText.setVisibility(View.GONE);
        fragment.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
