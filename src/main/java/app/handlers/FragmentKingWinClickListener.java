/*
 * Click handler that hides both calendars and asks FragmentKingWin to fetch "win" results from the
 * first page for the employee id stored in preferences.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingWin;

import utils.AppUtils;

public class FragmentKingWinClickListener implements View.OnClickListener {
    public final FragmentKingWin fragment;

    public FragmentKingWinClickListener(FragmentKingWin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        String empId = AppUtils.getPrefs(fragment.i()).getString("sp_emp_id", null);
        // The offset is reset before the fetch so results start again from 0; empId is null if
        // sp_emp_id was never saved.
        fragment.pageOffset = 0;
        FragmentKingWin.fetchResults(fragment, empId, "win");
    }
}
