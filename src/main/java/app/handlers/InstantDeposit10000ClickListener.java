/*
 * Adds 10000 to the amount typed on the instant deposit screen: an empty field counts as 0, so
 * blank becomes "10000" and "2500" becomes "12500". The cursor then moves to the end of the
 * updated text.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDeposit10000ClickListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDeposit10000ClickListener(InstantDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        int currentValue = Integer.parseInt(fragment.getAmount().isEmpty() ? "0" : fragment.getAmount());
        int newValue = currentValue + 10000;
        fragment.amountInput.setText(String.valueOf(newValue));
        fragment.amountInput.setSelection(fragment.getAmount().length());
    }
}
