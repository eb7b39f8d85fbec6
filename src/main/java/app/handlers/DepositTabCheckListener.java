/*
 * When its button becomes checked, puts the manual deposit screen into llContainer, using the
 * fragment manager from depositFragment.v(). Unchecking does nothing.
 */
package app.handlers;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.DepositFragment;
import com.pritador.project.os.ManualDepositFragment;

public class DepositTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DepositFragment depositFragment;
    public DepositTabCheckListener(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            androidx.fragment.app.FragmentManager manager = depositFragment.v();
            Fragment target = manager.findFragmentByTag("Manual");
            // A new ManualDepositFragment is created only when no fragment is tagged Manual;
            // otherwise the tagged instance is reused.
            if (target == null) {
                target = new ManualDepositFragment();
            }
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            int containerId = R.id.llContainer;
            Fragment finalTarget = target;
            String label = "Manual";
            // The fragment is re-added under the Manual tag, so the next check finds it again.
            transaction.replace(containerId, finalTarget, label);
            // Each check adds a back stack entry, which the back button pops.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
