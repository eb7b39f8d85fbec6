/*
 * Loads the next block of results in InstantWarliWinFragment by raising pageOffset by 10 and
 * rerunning searchIfValid with the stored sp_emp_id preference and the literal "W".
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliWinFragment;

import utils.AppUtils;

public class InstantWarliWinClickListener implements View.OnClickListener {
    public final InstantWarliWinFragment fragment;

    public InstantWarliWinClickListener(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The id is null when the preference is unset, and searchIfValid receives it as it is.
        String empId = AppUtils.getPrefs(this.fragment.i()).getString("sp_emp_id", null);
        this.fragment.pageOffset += 10;
        InstantWarliWinFragment.searchIfValid(this.fragment, empId, "W");
    }
}
