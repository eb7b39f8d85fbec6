/*
 * Moves the fund request list back by lowering the shared offset by 10. It then refetches through
 * FundRequests.fetchIfValid with the employee id read from preferences, which is null if none is
 * stored.
 */
package app.handlers;

import android.view.View;

import s1.PrefsStore;
import utils.AppUtils;

import com.pritador.project.os.FundRequests;

public class FundRequestsDecrementListener implements View.OnClickListener {
    public final FundRequests fundRequests;

    public FundRequestsDecrementListener(FundRequests fundRequests) {
        this.fundRequests = fundRequests;
    }

    @Override
    public void onClick(View v) {
        PrefsStore sp = AppUtils.getPrefs(fundRequests.i());
        String empId = sp.getString("sp_emp_id", null);
        fundRequests.offset -= 10;
        FundRequests.fetchIfValid(fundRequests, empId);
    }
}
