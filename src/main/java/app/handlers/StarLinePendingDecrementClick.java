/*
 * Click handler that moves FragmentStarLinePending one page back by lowering pageOffset by 10,
 * then fetches the "pending" results again for the stored employee id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLinePending;

import utils.AppUtils;

public class StarLinePendingDecrementClick implements View.OnClickListener {
    public final FragmentStarLinePending owner;
    public StarLinePendingDecrementClick(FragmentStarLinePending owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String empId = AppUtils.getPrefs(owner.i()).getString("sp_emp_id", null);
        // Pages are 10 entries apart, so pageOffset 20 becomes 10.
        owner.pageOffset = owner.pageOffset - 10;
        FragmentStarLinePending.fetchResults(owner, empId, "pending");
    }
}
