/*
 * Reset button for FragmentKingLose: hides both date calendars, sets offset back to zero and
 * reloads orders for game name lose, using the user id from the sp_emp_id preference.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.FragmentKingLose;

import s1.PrefsStore;
import utils.AppUtils;

public class KingLoseResetListener implements View.OnClickListener {
    public final FragmentKingLose fragment;

    public KingLoseResetListener(FragmentKingLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String game_name = "lose";
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String phone = prefs.getString("sp_emp_id", null);
        // Zeroing offset before the reload makes the list start over instead of continuing from
        // where paging left it.
        fragment.offset = 0;
        FragmentKingLose.loadLoseOrdersIfIdPresent(fragment, phone, game_name);
    }
}
