/*
 * Click listener that adds 2000 to the amount in InstantDepositFragment's amountInput and moves
 * the cursor to the end.
 */
package app.handlers;

import android.view.View;
import android.widget.EditText;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositAddTwoThousandListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositAddTwoThousandListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // An empty field is treated as 0, so the first press shows 2000.
        String amountString = fragment.getAmount().isEmpty() ? "0" :
                fragment.getAmount();
        // For example, 500 becomes 2500; non-numeric or out-of-range text makes parseInt throw
        // NumberFormatException.
        int amount = Integer.parseInt(amountString) + 2000;
        fragment.amountInput.setText(String.valueOf(amount));
        EditText input = fragment.amountInput;
        // The new text is read back, so the selection sits after its last digit.
        int length = fragment.getAmount().length();
        input.setSelection(length);
    }
}
