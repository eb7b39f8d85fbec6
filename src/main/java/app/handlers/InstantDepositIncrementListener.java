/*
 * Click handler that adds 500 to the deposit amount, treating empty input as 0, and places the
 * cursor at the end.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositIncrementListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDepositIncrementListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int value = InstantDepositFragment.defaultCode;
        String input = fragment.getAmount().isEmpty() ? "0" : fragment.getAmount();
        // For example "1200" becomes 1700, while non-numeric text makes parseInt throw.
        value = Integer.parseInt(input) + 500;
        fragment.amountInput.setText(String.valueOf(value));
        fragment.amountInput.setSelection(fragment.getAmount().length());
    }
}
