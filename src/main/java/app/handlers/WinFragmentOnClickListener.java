/*
 * Click handler that hides both date calendars on the win screen, resets the offset to 0 and runs
 * search for the user id stored in preferences.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.WinFragment;

import utils.AppUtils;

public class WinFragmentOnClickListener implements View.OnClickListener {

    public final WinFragment host;

    public WinFragmentOnClickListener(WinFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fromDateCalendar.setVisibility(View.GONE);
        host.toDateCalendar.setVisibility(View.GONE);
        String userId = AppUtils.getPrefs(host.i()).getString("sp_emp_id", null);
        // The offset is reset before search, so the new search starts at offset 0.
        host.offset = 0;
        WinFragment.search(host, userId);
    }
}
