/*
 * Load-more button for InstantWarliLoseFragment: advances the paging offset by 10 and fetches
 * again with game name L and the user id stored under sp_emp_id.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantWarliLoseFragment;

import s1.PrefsStore;
import utils.AppUtils;

public class InstantWarliLoseAddListener implements View.OnClickListener {

    public final InstantWarliLoseFragment fragment;

    public InstantWarliLoseAddListener(InstantWarliLoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String game_name = "L";
        PrefsStore prefs = AppUtils.getPrefs(fragment.getActivity());
        String phone = prefs.getString("sp_emp_id", null);
        // The offset grows before the call, so successive clicks request offsets 10, 20, 30 and so
        // on.
        fragment.offset += 10;
        InstantWarliLoseFragment.validateAndFetch(fragment, phone, game_name);

    }
}
