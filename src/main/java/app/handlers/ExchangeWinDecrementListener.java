/*
 * Click handler that steps ExchangeWinFragment back one page of ten records and then reloads
 * through fetchHistory.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeWinFragment;

public class ExchangeWinDecrementListener implements View.OnClickListener {
    public final ExchangeWinFragment fragment;

    @Override
    public void onClick(View v) {
        // Each click subtracts ten with no check here, e.g. 20 becomes 10.
        fragment.pageOffset -= 10;
        ExchangeWinFragment.fetchHistory(fragment);
    }

    public ExchangeWinDecrementListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }
}
