/*
 * Adds 500 to the deposit amount typed in ManualDepositFragment on each click, reading an empty
 * field as 0.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ManualDepositFragment;

/**
 * Click handler in ManualDepositFragment.
 * Increments amount by 500 and resets selection to end of input.
 */
public class AddFiveHundredClickListener implements View.OnClickListener {

    public final ManualDepositFragment fragment;

    public AddFiveHundredClickListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String current = fragment.getAmountText().isEmpty()
                ? "0" : fragment.getAmountText();
        // Example: an empty field gives 500 and "1200" gives 1700. Text that parseInt rejects
        // throws NumberFormatException, which is not caught here.
        int newAmount = Integer.parseInt(current) + 500;
        fragment.amountInput.setText(String.valueOf(newAmount));
        // The text is read back after setText so the cursor lands just after the last digit.
        fragment.amountInput.setSelection(fragment.getAmountText().length());
    }
}
