/*
 * Starts a fresh "Win" search: it hides both date calendars, resets offset to 0 and calls
 * Win.search with the stored "sp_emp_id" value, which is null when unset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Win;

import utils.AppUtils;

public class WinTabClick implements View.OnClickListener {
    public final Win win;

    public WinTabClick(Win win) {
        this.win = win;
    }

    @Override
    public void onClick(View view) {

        win.fromDateCalendar.setVisibility(View.GONE);

        win.toDateCalendar.setVisibility(View.GONE);

        String empId = AppUtils.getPreferences(win.i()).getString("sp_emp_id", null);

        win.offset = 0;

        Win.search(win, empId, "Win");

    }
}
