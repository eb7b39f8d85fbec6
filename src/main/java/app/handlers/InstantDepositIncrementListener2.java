/*
 * Quick-amount button for the instant deposit fragment; it rewrites the amount field with the
 * raised value and moves the cursor to the end of the text.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

// Adds 15000 to the entered deposit amount
public class InstantDepositIncrementListener2 implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositIncrementListener2(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int amount = InstantDepositFragment.defaultCode;
        // An empty field counts as 0, so a first tap gives 15000, and an amount of 500 becomes
        // 15500.
        String amountString = fragment.getAmount().isEmpty() ? "0" : fragment.getAmount();
        amount = Integer.parseInt(amountString);
        amount += 15000;
        fragment.amountInput.setText(String.valueOf(amount));
        fragment.amountInput.setSelection(fragment.getAmount().length());
    }
}
