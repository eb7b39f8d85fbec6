/*
 * Opens WinFragment's to-date calendar and hides its from-date calendar and liveOrdersInfo, so the
 * two pickers never show together.
 */
package app.handlers;

import android.view.View;

import com.pritador.project.os.WinFragment;

public class WinTabOtherClickListener implements View.OnClickListener {

    public final WinFragment fragment;

    public WinTabOtherClickListener(WinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fromDateCalendar.setVisibility(View.GONE);
        // Hiding liveOrdersInfo frees the screen space for the calendar being opened.
        fragment.liveOrdersInfo.setVisibility(View.GONE);
        fragment.toDateCalendar.setVisibility(View.VISIBLE);
    }
}
