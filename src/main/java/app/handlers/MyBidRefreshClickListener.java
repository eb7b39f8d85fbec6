package app.handlers;

import android.view.View;

import com.pritador.project.os.MyBidFragment;

import utils.AppUtils;

/**
 * onClick handler in MyBidFragment.
 *
 * Sequence:
 *   1. Hide both calendar views (fromDateCalendar, toDateCalendar)
 *   2. Read the saved emp id from prefs
 *   3. Reset pageOffset
 *   4. Reload the page with {@code empId}
 */
public class MyBidRefreshClickListener implements View.OnClickListener {

    public final MyBidFragment fragment;

    public MyBidRefreshClickListener(MyBidFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes both calendars, then reloads from offset 0.
     */
    @Override
    public void onClick(View view) {
        fragment.fromDateCalendar.setVisibility(View.GONE);
        fragment.toDateCalendar.setVisibility(View.GONE);

        // empId stays null if no id was saved, and it is passed to fetchBids unchanged.
        String empId = AppUtils.getPreferences(fragment.i())
                .getString("sp_emp_id", null);

        // Reset before fetchBids so the reload begins at the first page, not the last offset used.
        fragment.pageOffset = 0;
        MyBidFragment.fetchBids(fragment, empId);
    }
}
