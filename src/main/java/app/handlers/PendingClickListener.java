/*
 * Loads the next page of pending entries: offset rises by 10 (0 becomes 10) and
 * Pending.fetchByDepositId runs with the stored employee id, null when none is saved, and the type
 * "pending".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Pending;

import utils.AppUtils;

/**
 * OnClickListener that paginates pending items by +10.
 */
public class PendingClickListener implements View.OnClickListener {

    public final Pending pending;

    public PendingClickListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(View v) {
        String empId = AppUtils.getPrefs(pending.getActivity()).getString("sp_emp_id", null);
        pending.offset += 10;
        Pending.fetchByDepositId(pending, empId, "pending");
    }
}
