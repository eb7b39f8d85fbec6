/*
 * Click listener that adds 1000 to the amount in InstantDepositFragment's amountInput and moves
 * the cursor to the end.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositAddThousandListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositAddThousandListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty field counts as 0, so the first press shows 1000.
        String amountString = fragment.getAmount().isEmpty() ? "0" :
                fragment.getAmount();
        // For example, 250 becomes 1250; text that is not an int makes parseInt throw
        // NumberFormatException.
        int amount = Integer.parseInt(amountString) + 1000;
        fragment.amountInput.setText(String.valueOf(amount));
        EditText input = fragment.amountInput;
        // The length is read back through getAmount after setText, so the cursor lands after the
        // new last digit.
        int length = fragment.getAmount().length();
        input.setSelection(length);
    }
}
