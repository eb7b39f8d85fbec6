/*
 * Adds 5000 to the amount typed on the instant deposit screen: an empty field counts as 0, so
 * blank becomes "5000" and "2500" becomes "7500". The cursor then moves to the end of the updated
 * text.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDeposit5000ClickListener implements View.OnClickListener {
    public final InstantDepositFragment fragment;

    public InstantDeposit5000ClickListener(InstantDepositFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        int currentValue = Integer.parseInt(fragment.getAmount().isEmpty() ? "0" : fragment.getAmount());
        int newValue = currentValue + 5000;
        fragment.amountInput.setText(String.valueOf(newValue));
        fragment.amountInput.setSelection(fragment.getAmount().length());
    }
}
