/*
 * Steps FragmentKingWin's result paging back by 10 and reloads the "win" results for the employee
 * id saved in preferences.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.pritador.project.os.FragmentKingWin;

import s1.PrefsStore;
import utils.AppUtils;

/**
 * onClick in FragmentKingWin — subtracts 10 from {@code pageOffset} and
 * re-triggers {@link FragmentKingWin#fetchResults(FragmentKingWin, String, String)}.
 */
public class KingWinDeductClickListener implements View.OnClickListener {

    public final FragmentKingWin win;

    public KingWinDeductClickListener(FragmentKingWin win) {
        this.win = win;
    }

    @Override
    public void onClick(View view) {
        Context context = win.i();
        PrefsStore prefs = AppUtils.getPreferences(context);
        // This is null when no id is saved, and it is passed to fetchResults unchanged.
        String empId = prefs.getString("sp_emp_id", null);
        // The offset is lowered before the fetch so the request uses the new value. No lower bound
        // is applied here, so 5 becomes -5.
        win.pageOffset -= 10;
        FragmentKingWin.fetchResults(win, empId, "win");
    }
}
