/*
 * Click handler that shows ExchangeMyBidFragment's fromCalendar, hiding toCalendar and emptyView;
 * with the revert listener, exactly one calendar is visible after either click.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeMyBidFragment;

public class ExchangeMyBidViewSwitchListener implements View.OnClickListener {

    public final ExchangeMyBidFragment fragment;

    public ExchangeMyBidViewSwitchListener(ExchangeMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.fromCalendar.setVisibility(View.VISIBLE);
    }
}
