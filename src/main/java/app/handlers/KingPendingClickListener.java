/*
 * Click handler that moves the fragment's offset forward by 10 and loads again for the stored
 * sp_emp_id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingPending;

import utils.AppUtils;

public class KingPendingClickListener implements View.OnClickListener {
    public final FragmentKingPending fragment;

    public KingPendingClickListener(FragmentKingPending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String empId = AppUtils.getPreferences(fragment.i()).getString("sp_emp_id", null);
        // The offset is raised before the call, so the load reads the new value, for example 10
        // becomes 20; a missing sp_emp_id is passed on as null.
        fragment.offset = fragment.offset + 10;
        FragmentKingPending.loadPendingOrdersIfIdPresent(fragment, empId, "pending");
    }
}
