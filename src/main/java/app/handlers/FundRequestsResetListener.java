/*
 * Reset button for FundRequests: closes both date calendars, sets the paging offset back to zero
 * and reruns the fetch for the user id kept under sp_emp_id in the app preferences.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundRequests;

import s1.PrefsStore;
import utils.AppUtils;

public class FundRequestsResetListener implements View.OnClickListener {

    public final FundRequests fragment;

    public FundRequestsResetListener(FundRequests fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String userId = prefs.getString("sp_emp_id", null);
        // The offset is zeroed before fetchIfValid so the list starts again from the beginning;
        // the id passed on is null when the preference is absent.
        fragment.offset = 0;
        FundRequests.fetchIfValid(fragment, userId);
    }
}
