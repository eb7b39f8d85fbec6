/*
 * Calendar listener that writes the chosen day into the instant bid screen's from-date field as
 * year-MM-dd, then hides the from-date calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.InstantWarliMyBidFragment;

import java.util.Locale;

public class InstantWarliMyBidDateListener implements CalendarView.OnDateChangeListener {
    public final InstantWarliMyBidFragment fragment;

    public InstantWarliMyBidDateListener(InstantWarliMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year,
                                    int month,
                                    int dayOfMonth) {
        // CalendarView months run 0 to 11, hence month + 1. %02d under Locale.US pads to two ASCII
        // digits, so month 0 and day 5 give the parts 01 and 05.
        String date = new StringBuilder()
                .append(year)
                .append("-")
                .append(String.format(
                        java.util.Locale.US,
                        "%02d",
                        month + 1
                ))
                .append("-")
                .append(String.format(
                        java.util.Locale.US,
                        "%02d",
                        dayOfMonth
                ))
                .toString();
        fragment.fromDateText.setText(date);
        // The calendar is hidden once a day is picked, so each open of the picker yields one
        // selection.
        fragment.fromDateCalendar.setVisibility(View.GONE);
    }
}
