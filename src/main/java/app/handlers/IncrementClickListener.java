/*
 * Advances ExchangeWinFragment's pageOffset by 10 and refetches its history, so each click moves
 * to the next block; for example, offset 10 becomes 20 before fetchHistory runs.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeWinFragment;

public class IncrementClickListener implements View.OnClickListener {
    public final ExchangeWinFragment fragment;

    public IncrementClickListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pageOffset += 10;
        ExchangeWinFragment.fetchHistory(this.fragment);
    }
}
