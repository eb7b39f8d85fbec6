/*
 * When the bound toggle becomes checked, shows the scanner deposit screen inside the deposit
 * fragment's llContainer; unchecking does nothing.
 */
package app.handlers;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.pritador.game.superbook.R;
import com.pritador.project.os.DepositFragment;
import com.pritador.project.os.ScannerDepositFragment;

public class DepositScannerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DepositFragment fragment;

    public DepositScannerCheckedListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            androidx.fragment.app.FragmentManager fragmentManager = fragment.v();
            // A fragment already registered under the "Scanner" tag is reused rather than
            // recreated, so repeated checks don't create fresh instances.
            Fragment scannerFragment = fragmentManager.findFragmentByTag("Scanner");
            if (scannerFragment == null)
                scannerFragment = new ScannerDepositFragment();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.llContainer, scannerFragment, "Scanner");
            // Adding the swap to the back stack lets Back undo it and restore the previous
            // content.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
