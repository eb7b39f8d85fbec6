/*
 * Reset click for FundHistory: it hides both calendars, sets pageOffset back to 0, and calls
 * loadHistoryIfValid with the stored sp_emp_id.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.FundHistory;

import utils.AppUtils;

public class FundHistoryResetListener implements View.OnClickListener {
    public final FundHistory fragment;

    public FundHistoryResetListener(FundHistory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        SharedPreferences prefs = AppUtils.getPrefs(fragment.i());
        String key = "sp_emp_id";
        // If sp_emp_id was never saved, this is null, and it is forwarded as is.
        String empId = prefs.getString(key, null);
        // The offset returns to 0 whatever page was showing before.
        fragment.pageOffset = 0;
        FundHistory.loadHistoryIfValid(fragment, empId);
    }
}
