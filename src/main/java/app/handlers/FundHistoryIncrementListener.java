/*
 * Click handler for the next page of FundHistory. It reads the saved employee id and raises
 * pageOffset by ten, e.g. 10 to 20. It then asks loadHistoryIfValid to reload with that id, which
 * is null when none is stored.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FundHistory;
import s1.PrefsStore;
import utils.AppUtils;

public class FundHistoryIncrementListener implements View.OnClickListener {
    public final FundHistory history;

    @Override
    public void onClick(View view) {
        PrefsStore prefs = AppUtils.getPrefs(history.getActivity());
        String empId = prefs.getString("sp_emp_id", null);
        history.pageOffset += 10;
        FundHistory.loadHistoryIfValid(history, empId);
    }

    public FundHistoryIncrementListener(FundHistory history) {
        this.history = history;
    }
}
