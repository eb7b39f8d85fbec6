/*
 * Click handler that hides ExchangeLossFragment's toCalendar and emptyView and shows fromCalendar,
 * so this click never leaves both calendars open.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.ExchangeLossFragment;

public class ExchangeLossPanelClick implements View.OnClickListener {
    public final ExchangeLossFragment owner;
    public ExchangeLossPanelClick(ExchangeLossFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toCalendar.setVisibility(View.GONE);
        owner.emptyView.setVisibility(View.GONE);
        owner.fromCalendar.setVisibility(View.VISIBLE);
    }
}
