/*
 * Starts a fresh "lose" query: it hides both date calendars, resets pageOffset and fetches results
 * for the id stored under "sp_emp_id".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineLose;

import utils.AppUtils;

public class FragmentStarLineLoseClick implements View.OnClickListener {
    public final FragmentStarLineLose fragment;

    public FragmentStarLineLoseClick(FragmentStarLineLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.fromCalendar.setVisibility(View.GONE);

        fragment.toCalendar.setVisibility(View.GONE);

        String empId = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);

        // Reset to 0 before fetchResults, so the new query starts from the first page instead of
        // the last page viewed.
        fragment.pageOffset = 0;

        FragmentStarLineLose.fetchResults(fragment, empId, "lose");

    }
}
