/*
 * Click listener that subtracts 10 from Pending's offset and calls fetchByDepositId with the
 * stored sp_emp_id and the value "pending".
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.Pending;

import utils.AppUtils;

public class PendingDecrementListener implements View.OnClickListener {
    public final Pending pending;

    public PendingDecrementListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences prefs = AppUtils.getPrefs(pending.i());
        String key = "sp_emp_id";
        // If sp_emp_id was never saved, null is passed on.
        String empId = prefs.getString(key, null);
        // Nothing clamps the offset, so a click at 0 gives -10.
        pending.offset -= 10;
        String param = "pending";
        Pending.fetchByDepositId(pending, empId, param);
    }
}
