/*
 * Restarts the win search on InstantWarliWinFragment: both date calendars are hidden, pageOffset
 * is reset to 0 and InstantWarliWinFragment.searchIfValid runs with the stored employee id and the
 * type "W".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliWinFragment;

import utils.AppUtils;

public class InstantWarliWinClickListener2 implements View.OnClickListener {
    public final InstantWarliWinFragment fragment;

    public InstantWarliWinClickListener2(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int i = 0;
        this.fragment.fromCalendar.setVisibility(View.GONE);
        this.fragment.toCalendar.setVisibility(View.GONE);

        // getString returns the null default when "sp_emp_id" has never been saved, and that null
        // is passed on unchanged.
        String empId = AppUtils.getPrefs(this.fragment.getActivity()).getString("sp_emp_id", null);

        this.fragment.pageOffset = i;
        InstantWarliWinFragment.searchIfValid(this.fragment, empId, "W");


    }
}
