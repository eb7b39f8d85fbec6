/*
 * Click handler that hides ExchangeLossFragment's fromCalendar and emptyView and shows toCalendar,
 * so this click never leaves both calendars open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeLossFragment;

public class ExchangeLossAltPanelClick implements View.OnClickListener {
    public final ExchangeLossFragment owner;
    public ExchangeLossAltPanelClick(ExchangeLossFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fromCalendar.setVisibility(View.GONE);
        owner.emptyView.setVisibility(View.GONE);
        owner.toCalendar.setVisibility(View.VISIBLE);
    }
}
