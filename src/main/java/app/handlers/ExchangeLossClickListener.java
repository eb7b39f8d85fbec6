/*
 * Resets the exchange-loss history on click: both calendars are hidden, the page offset returns to
 * 0, and ExchangeLossFragment.fetchHistory reloads from that offset.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeLossFragment;

public class ExchangeLossClickListener implements View.OnClickListener {
    public final ExchangeLossFragment fragment;

    public ExchangeLossClickListener(ExchangeLossFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.fromCalendar.setVisibility(View.GONE);
        fragment.toCalendar.setVisibility(View.GONE);
        fragment.pageOffset = 0;
        ExchangeLossFragment.fetchHistory(fragment);
    }
}
