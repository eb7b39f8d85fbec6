/*
 * Click handler that raises the star line win page offset by 10 and asks loadWinsIfValid to load
 * win entries for the user id from preferences.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentStarLineWin;

import utils.AppUtils;

public class FragmentStarLineWinIncrementListener implements View.OnClickListener {

    public final FragmentStarLineWin host;

    public FragmentStarLineWinIncrementListener(FragmentStarLineWin host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // If sp_emp_id was never stored, null is passed to loadWinsIfValid.
        String userId = AppUtils.getPrefs(host.i()).getString("sp_emp_id", null);
        host.pageOffset = (host.pageOffset + 10);
        FragmentStarLineWin.loadWinsIfValid(host, userId, "win");
    }
}
