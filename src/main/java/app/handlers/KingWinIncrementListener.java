/*
 * Load-more button for the King win list: it moves pageOffset forward and fetches the next page of
 * "win" results for the employee id stored in shared preferences.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.FragmentKingWin;

import utils.AppUtils;

public class KingWinIncrementListener implements View.OnClickListener {
    public final FragmentKingWin fragment;

    public KingWinIncrementListener(FragmentKingWin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences store = AppUtils.getPrefs(fragment.i());
        String empId = store.getString("sp_emp_id", null);
        // The offset grows by 10 per tap, e.g. 0, 10, 20. It is not reset here.
        fragment.pageOffset += 10;
        FragmentKingWin.fetchResults(fragment, empId, "win");
    }
}
