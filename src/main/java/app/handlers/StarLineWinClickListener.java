/*
 * Reset button for the star line win list: it hides both calendars, sets pageOffset to 0 and
 * reloads "win" results for the employee id stored in shared preferences.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.FragmentStarLineWin;

import utils.AppUtils;

public class StarLineWinClickListener implements View.OnClickListener {
    public final FragmentStarLineWin fragment;

    public StarLineWinClickListener(FragmentStarLineWin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        SharedPreferences store = AppUtils.getPrefs(fragment.i());
        String empId = store.getString("sp_emp_id", null);
        // Zeroing the offset before the call makes loadWinsIfValid start from the first page. A
        // missing sp_emp_id is passed as null.
        fragment.pageOffset = 0;
        FragmentStarLineWin.loadWinsIfValid(fragment, empId, "win");
    }
}
