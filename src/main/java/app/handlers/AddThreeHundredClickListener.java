/*
 * Adds 300 to the deposit amount typed in ManualDepositFragment on each click, reading an empty
 * field as 0.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ManualDepositFragment;

/**
 * Click handler in ManualDepositFragment.
 * Increments the amount by 300.
 */
public class AddThreeHundredClickListener implements View.OnClickListener {

    public final ManualDepositFragment fragment;

    public AddThreeHundredClickListener(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String current = fragment.getAmountText().isEmpty()
                ? "0" : fragment.getAmountText();
        // Example: an empty field gives 300 and "450" gives 750. Text that parseInt rejects throws
        // NumberFormatException out of onClick.
        int newAmount = Integer.parseInt(current) + 300;
        fragment.amountInput.setText(String.valueOf(newAmount));
        // This places the cursor after the last digit of the new text.
        fragment.amountInput.setSelection(fragment.getAmountText().length());
    }
}
