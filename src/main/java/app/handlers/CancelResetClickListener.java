/*
 * Reset button for the cancelled-list screen: it hides both date calendars and reloads the list
 * from the first page for the employee id kept in shared preferences.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.CancelFragment;

import utils.AppUtils;

public class CancelResetClickListener implements View.OnClickListener {
    public final CancelFragment fragment;

    public CancelResetClickListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        SharedPreferences store = AppUtils.getPrefs(fragment.i());
        String empId = store.getString("sp_emp_id", null);
        // The offset goes back to 0 before the fetch so the reload starts at page one. A missing
        // sp_emp_id is passed on as null.
        fragment.offset = 0;
        CancelFragment.fetchCancelled(fragment, empId);
    }
}
