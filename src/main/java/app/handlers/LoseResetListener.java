/*
 * Reset button for Lose: hides both calendars, returns pageOffset to zero and searches again for
 * game name lose with the user id under sp_emp_id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.Lose;

import s1.PrefsStore;
import utils.AppUtils;

public class LoseResetListener implements View.OnClickListener {

    public final Lose fragment;

    public LoseResetListener(Lose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String game_name = "lose";
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String phone = prefs.getString("sp_emp_id", null);
        // pageOffset is cleared first so the new search starts from the beginning of the results.
        fragment.pageOffset = 0;
        Lose.searchIfValid(fragment, phone, game_name);
    }
}
