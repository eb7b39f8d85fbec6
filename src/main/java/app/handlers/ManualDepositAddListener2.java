/*
 * Quick-add button for ManualDepositFragment that raises the typed amount by 5000. For example,
 * 1200 becomes 6200, and an empty field becomes 5000.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ManualDepositFragment;

public class ManualDepositAddListener2 implements View.OnClickListener {
    public final ManualDepositFragment fragment;

    @Override
    public void onClick(View v) {
        int flag = ManualDepositFragment.UNSET_FLAG;
        String text = fragment.getAmountText();
        if (text.isEmpty()) text = "0";
        // A non-numeric amount makes parseInt throw NumberFormatException.
        int current = Integer.parseInt(text);
        int newVal = current + 5000;
        String newValStr = String.valueOf(newVal);
        fragment.amountInput.setText(newValStr);
        // Moves the cursor to the end of the new text.
        fragment.amountInput.setSelection(fragment.getAmountText().length());
    }

    public ManualDepositAddListener2(ManualDepositFragment fragment) {
        this.fragment = fragment;
    }
}
