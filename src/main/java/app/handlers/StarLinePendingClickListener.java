/*
 * Click handler that hides both date calendars and fetches the pending results again from the
 * start for the stored sp_emp_id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLinePending;

import utils.AppUtils;

public class StarLinePendingClickListener implements View.OnClickListener {
    public final FragmentStarLinePending fragment;

    public StarLinePendingClickListener(FragmentStarLinePending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        String empId = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);
        // Unlike the load-more handlers, this one resets the offset to 0, so the fetch starts over
        // from the first page.
        fragment.pageOffset = 0;
        FragmentStarLinePending.fetchResults(fragment, empId, "pending");
    }
}
