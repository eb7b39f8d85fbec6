/*
 * Swaps the deposit screen's container to the automatic deposit view when its toggle becomes
 * checked, reusing a fragment already registered under the tag "Automatic" or creating one when
 * none exists.
 */
package app.handlers;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.AutomaticDepositFragment;
import com.pritador.project.os.DepositFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AutomaticDepositCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DepositFragment fragment;

    public AutomaticDepositCheckListener(DepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here.
        if (isChecked) {
            FragmentManager fm = fragment.v();
            Fragment existing = fm.findFragmentByTag("Automatic");
            Fragment target = (existing == null) ? new AutomaticDepositFragment() : existing;
            FragmentTransaction tx = fm.beginTransaction();
            // Replacing with the same tag that was looked up lets a later check find this instance
            // again instead of building a new one; addToBackStack(null) lets Back undo the swap.
            tx.replace(R.id.llContainer, target, "Automatic");
            tx.addToBackStack(null);
            tx.commit();
        }
    }
}
