/*
 * Click handler that steps InstantWarliLoseFragment one page back: it lowers offset by 10 and
 * fetches again with the stored employee id and "L".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliLoseFragment;

import utils.AppUtils;

public class InstantWarliLoseClick implements View.OnClickListener {
    public final InstantWarliLoseFragment owner;
    public InstantWarliLoseClick(InstantWarliLoseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // null is the default passed in when sp_emp_id is absent.
        String empId = AppUtils.getPrefs(owner.i()).getString("sp_emp_id", null);
        owner.offset = owner.offset - 10;
        InstantWarliLoseFragment.validateAndFetch(owner, empId, "L");
    }
}
