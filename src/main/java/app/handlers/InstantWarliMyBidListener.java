/*
 * Click handler that starts a fresh search on InstantWarliMyBidFragment. It hides both date
 * pickers and resets offset to zero, so results start from the first page. It then calls
 * validateAndFetch with the saved employee id and the fixed "P" type.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliMyBidFragment;
import s1.PrefsStore;
import utils.AppUtils;

public class InstantWarliMyBidListener implements View.OnClickListener {
    public final InstantWarliMyBidFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.fromDateCalendar.setVisibility(View.GONE);
        fragment.toDateCalendar.setVisibility(View.GONE);
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String empId = prefs.getString("sp_emp_id", null);
        fragment.offset = 0;
        InstantWarliMyBidFragment.validateAndFetch(fragment, empId, "P");
    }

    public InstantWarliMyBidListener(InstantWarliMyBidFragment fragment) {
        this.fragment = fragment;
    }
}
