/*
 * Opens WinFragment's from-date calendar and hides its to-date calendar and liveOrdersInfo,
 * keeping one picker on screen at a time.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.WinFragment;

public class WinTabClickListener implements View.OnClickListener {

    public final WinFragment fragment;

    public WinTabClickListener(WinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toDateCalendar.setVisibility(View.GONE);
        // liveOrdersInfo is hidden so it does not share the screen with the calendar.
        fragment.liveOrdersInfo.setVisibility(View.GONE);
        fragment.fromDateCalendar.setVisibility(View.VISIBLE);
    }
}
