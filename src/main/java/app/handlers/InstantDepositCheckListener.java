/*
 * Swaps the deposit screen's container to the instant deposit view when its toggle becomes
 * checked, reusing the fragment tagged "Instant" if one exists and otherwise creating it.
 */
package app.handlers;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.DepositFragment;
import com.pritador.project.os.InstantDepositFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class InstantDepositCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DepositFragment fragment;

    public InstantDepositCheckListener(DepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here.
        if (isChecked) {
            FragmentManager fm = fragment.v();
            Fragment existing = fm.findFragmentByTag("Instant");
            Fragment target = (existing == null) ? new InstantDepositFragment() : existing;
            FragmentTransaction tx = fm.beginTransaction();
            // Using the lookup tag for the replacement lets later checks reuse this instance; the
            // back stack entry lets Back undo the swap.
            tx.replace(R.id.llContainer, target, "Instant");
            tx.addToBackStack(null);
            tx.commit();
        }
    }
}
