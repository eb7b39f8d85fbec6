/*
 * Quick-add button that raises the amount in the instant deposit field by 300.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositAddClickListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositAddClickListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int defaultCode = InstantDepositFragment.defaultCode;
        // An empty field counts as 0, so the first tap gives 300 and a second gives 600.
        // Non-numeric text makes parseInt throw NumberFormatException.
        int amount = Integer.parseInt(
                fragment.getAmount().isEmpty() ? "0" : fragment.getAmount()
        ) + 300;
        fragment.amountInput.setText(
                String.valueOf(amount)
        );
        // The length is read back after setText, which puts the cursor at the end of the new
        // number.
        fragment.amountInput.setSelection(
                fragment.getAmount().length()
        );
    }
}
