/*
 * Click handler that closes both date calendars, resets the offset to 0 and asks validateAndFetch
 * for the L type list for the stored user.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliLoseFragment;

import utils.AppUtils;

public class InstantWarliLoseClickListener implements View.OnClickListener {

    public final InstantWarliLoseFragment host;

    public InstantWarliLoseClickListener(InstantWarliLoseFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fromDateCalendar.setVisibility(View.GONE);
        host.toDateCalendar.setVisibility(View.GONE);
        String userId = AppUtils.getPrefs(host.i()).getString("sp_emp_id", null);
        // Resetting the offset to 0 makes the new request start at offset 0 instead of where
        // earlier paging left it.
        host.offset = 0;
        InstantWarliLoseFragment.validateAndFetch(host, userId, "L");
    }
}
