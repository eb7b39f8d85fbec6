/*
 * Click handler that opens the fragment's drawer, saves sp_show_bonus_animation as false in the
 * app preferences and clears the animation on the drawer icon.
 */
package app.home.handlers;

import android.content.SharedPreferences;
import android.view.View;

import com.pritador.project.os.ui.home.HomeFragment;

import utils.AppUtils;

public class BonusAnimationDismissListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public BonusAnimationDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns early when AppUtils.isAttached reports false for fragment.i(), so no view or
        // preference is touched.
        if (!AppUtils.isAttached(fragment.i()))
            return;


        // This is the same gravity value that DrawerOpenListener passes to closeDrawer.
        fragment.drawerLayout.openDrawer(8388613);
        SharedPreferences prefs = AppUtils.getPrefs(fragment.i());
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("sp_show_bonus_animation", false);
        ed.apply();
        fragment.drawerOpenIcon.setAnimation(null);
    }
}
