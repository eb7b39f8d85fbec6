/*
 * Click handler that closes both of Pending's date calendars and reloads the "pending" list from
 * the first page for the stored employee id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Pending;

import utils.AppUtils;

public class PendingResetClick implements View.OnClickListener {
    public final Pending owner;
    public PendingResetClick(Pending owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fromDateCalendar.setVisibility(View.GONE);
        owner.toDateCalendar.setVisibility(View.GONE);
        String empId = AppUtils.getPrefs(owner.i()).getString("sp_emp_id", null);
        // Resetting offset to 0 restarts paging from the start.
        owner.offset = 0;
        Pending.fetchByDepositId(owner, empId, "pending");
    }
}
