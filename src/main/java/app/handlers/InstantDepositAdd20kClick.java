/*
 * Adds 20000 to the amount typed in the fragment and writes the sum back into amountInput.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositAdd20kClick implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositAdd20kClick(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // An empty field counts as 0, so "" becomes 20000 and "500" becomes 20500. Non-numeric
        // text makes parseInt throw, and nothing here catches it.
        int baseAmount = Integer.parseInt(fragment.getAmount().isEmpty() ? "0" : fragment.getAmount());

        int updatedAmount = baseAmount + 20000;

        fragment.amountInput.setText(String.valueOf(updatedAmount));

        // Runs after setText, so the cursor index comes from the updated text, for example 5 for
        // "20000".
        fragment.amountInput.setSelection(fragment.getAmount().length());
    }
}
