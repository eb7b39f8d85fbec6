package app.handlers;

import android.widget.CompoundButton;

import com.pritador.project.os.ScannerDepositFragment;

public class ScannerDepositToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ScannerDepositFragment fragment;

    public ScannerDepositToggleListener(ScannerDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the switch state into checkedState on every change, both on and off.
        this.fragment.checkedState = isChecked;
    }
}
