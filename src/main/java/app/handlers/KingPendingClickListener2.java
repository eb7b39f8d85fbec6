/*
 * Steps the pending list back by one page. It reads sp_emp_id from preferences, lowers the
 * fragment's offset by 10 and reloads "pending" entries through loadPendingOrdersIfIdPresent.
 */
package app.handlers;

import android.view.View;

import utils.AppUtils;

import com.pritador.project.os.FragmentKingPending;

public class KingPendingClickListener2 implements View.OnClickListener {
    public final FragmentKingPending pending;

    public KingPendingClickListener2(FragmentKingPending pending) {
        this.pending = pending;
    }

    @Override
    public void onClick(View v) {
        final String emp_id = AppUtils.getPreferences(pending.i()).getString("sp_emp_id", null);
        pending.offset -= 10;
        FragmentKingPending.loadPendingOrdersIfIdPresent(pending, emp_id, "pending");
    }
}
