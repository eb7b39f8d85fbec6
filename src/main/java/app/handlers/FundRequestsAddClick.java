/*
 * Moves the fund request list forward by 10 and refetches through fetchIfValid with the stored
 * "sp_emp_id" value, which is null when unset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundRequests;

import utils.AppUtils;

public class FundRequestsAddClick implements View.OnClickListener {
    public final FundRequests requests;

    public FundRequestsAddClick(FundRequests requests) {
        this.requests = requests;
    }

    @Override
    public void onClick(View view) {

        String empId = AppUtils.getPreferences(requests.i()).getString("sp_emp_id", null);

        requests.offset += 10;

        FundRequests.fetchIfValid(requests, empId);
    }
}
