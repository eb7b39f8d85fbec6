package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingPending;

import utils.AppUtils;

/**
 * onClick handler in FragmentKingPending:
 *   1. Hides both date calendars
 *   2. Reads the saved emp id
 *   3. Resets pagination offset to 0
 *   4. Reloads the list with {@code empId, "pending"}
 */
public class PendingRefreshClickListener implements View.OnClickListener {

    public final FragmentKingPending fragment;

    public PendingRefreshClickListener(FragmentKingPending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both calendars are closed so neither stays over the refreshed list.
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);

        // empId is null when no id was saved, and it is passed on as is.
        String empId = AppUtils.getPreferences(fragment.i())
                .getString("sp_emp_id", null);

        // Offset goes back to 0 before the fetch, so the reload begins at the first page.
        fragment.offset = 0;
        FragmentKingPending.loadPendingOrdersIfIdPresent(fragment, empId, "pending");
    }
}
