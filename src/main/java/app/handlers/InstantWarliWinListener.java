/*
 * Click handler that moves InstantWarliWinFragment back one page. The saved employee id is read
 * and pageOffset drops by ten. searchIfValid then reruns the search with that id and the fixed "W"
 * type.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliWinFragment;
import s1.PrefsStore;
import utils.AppUtils;

public class InstantWarliWinListener implements View.OnClickListener {
    public final InstantWarliWinFragment fragment;

    @Override
    public void onClick(View v) {
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String empId = prefs.getString("sp_emp_id", null);
        fragment.pageOffset -= 10;
        InstantWarliWinFragment.searchIfValid(fragment, empId, "W");
    }

    public InstantWarliWinListener(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }
}
