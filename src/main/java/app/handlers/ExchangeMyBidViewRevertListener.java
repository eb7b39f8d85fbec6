/*
 * Click handler that shows ExchangeMyBidFragment's toCalendar and hides fromCalendar and
 * emptyView, so only one calendar is visible; ExchangeMyBidViewSwitchListener makes the opposite
 * choice.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeMyBidFragment;

public class ExchangeMyBidViewRevertListener implements View.OnClickListener {

    public final ExchangeMyBidFragment fragment;

    public ExchangeMyBidViewRevertListener(ExchangeMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.VISIBLE);
    }
}
