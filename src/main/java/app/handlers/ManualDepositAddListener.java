/*
 * Quick-add button that raises the amount in the manual deposit field by 2000.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ManualDepositFragment;

public class ManualDepositAddListener implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    public ManualDepositAddListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int unsetFlag = ManualDepositFragment.UNSET_FLAG;
        // An empty field counts as 0, so taps give 2000, then 4000. Non-numeric text makes
        // parseInt throw.
        int amount = Integer.parseInt(
                fragment.getAmountText().isEmpty() ? "0" : fragment.getAmountText()
        ) + 2000;
        fragment.amountInput.setText(String.valueOf(amount));
        // The cursor moves to the end of the updated amount.
        fragment.amountInput.setSelection(fragment.getAmountText().length());
    }
}
