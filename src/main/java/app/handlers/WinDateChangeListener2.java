/*
 * Writes the day picked in the calendar into WinFragment's fromDateText as year-month-day and then
 * hides fromDateCalendar. It is the from-side counterpart of the listener that fills toDateText.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.WinFragment;

import java.util.Locale;

public class WinDateChangeListener2 implements CalendarView.OnDateChangeListener {
    public final WinFragment fragment;

    public WinDateChangeListener2(WinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(final CalendarView calendarView, final int year,
                                    final int month, final int dayOfMonth) {
        StringBuilder builder = ApiClientFactory.newBuilder(year, "-");
        // month + 1 is needed because CalendarView months run from 0 to 11, and "%02d" pads single
        // digits, so month 2 and day 7 give "03" and "07".
        final String date = ApiClientFactory.appendFormattedAndBuild(
                ApiClientFactory.appendFormatted(Locale.US, "%02d", new Object[]{month + 1}, builder, "-"),
                "%02d", new Object[]{dayOfMonth}, builder);
        fragment.fromDateText.setText(date);
        fragment.fromDateCalendar.setVisibility(View.GONE);
    }
}
