/*
 * Click handler for the sports bonus switch. It turns the bonus wallet switch off and shows a
 * toast saying whether the sports bonus is in use.
 */
package app.home.handlers;

import android.view.View;
import android.widget.Toast;

import com.pritador.project.os.ui.home.HomeFragment;

public final class SportsBonusToggleListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public SportsBonusToggleListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment f = fragment;

        String message;

        // Both branches uncheck bonusWalletSwitch, so only the toast text depends on
        // subBonusWalletSwitch.
        if (f.subBonusWalletSwitch.isChecked()) {
            f.bonusWalletSwitch.setChecked(false);
            message = "Playing With Sports Bonus";

        } else {
            f.bonusWalletSwitch.setChecked(false);
            message = "Not Playing With Sports Bonus";
        }

        Toast.makeText(f.i(), message, Toast.LENGTH_SHORT).show();
    }
}
