/*
 * Keeps InstantDepositFragment.upiType in step with the item picked in its UPI type spinner,
 * storing the picked item's toString text.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.pritador.project.os.InstantDepositFragment;

public class InstantDepositSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final InstantDepositFragment fragment;

    public InstantDepositSpinnerListener(InstantDepositFragment fragment) {
        this.fragment = fragment;
    }

    // Performing action when ItemSelected
    // from spinner, Overriding onItemSelected method
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.upiTypeSpinner.setSelection(position);
        // The item is looked up on the adapter view that raised the event, at the chosen position.
        fragment.upiType = adapterView.getItemAtPosition(position).toString();
    }

    /**
     * With nothing selected, upiType keeps its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

}
