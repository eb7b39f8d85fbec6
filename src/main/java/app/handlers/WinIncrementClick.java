/*
 * Click handler that steps WinFragment one page forward by raising offset by 10 and searching
 * again for the stored employee id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.WinFragment;

import utils.AppUtils;

public class WinIncrementClick implements View.OnClickListener {
    public final WinFragment owner;
    public WinIncrementClick(WinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String empId = AppUtils.getPrefs(owner.i()).getString("sp_emp_id", null);
        // Steps of 10, so offset 20 becomes 30.
        owner.offset = owner.offset + 10;
        WinFragment.search(owner, empId);
    }
}
