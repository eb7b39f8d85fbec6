/*
 * Adds 25000 to the amount typed in the fragment and writes the sum back into amountInput.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositAdd25kClick implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositAdd25kClick(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // An empty field counts as 0, so "" becomes 25000 and "100" becomes 25100. Non-numeric
        // text makes parseInt throw, and nothing here catches it.
        int baseAmount = Integer.parseInt(fragment.getAmount().isEmpty() ? "0" : fragment.getAmount());

        int updatedAmount = baseAmount + 25000;

        fragment.amountInput.setText(String.valueOf(updatedAmount));

        // Runs after setText, so the cursor index comes from the updated text, for example 5 for
        // "25000".
        fragment.amountInput.setSelection(fragment.getAmount().length());

    }
}
