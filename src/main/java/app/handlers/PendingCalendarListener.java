/*
 * Writes the date picked in a CalendarView into the Pending screen's to-date text as year-MM-dd,
 * then hides the to-date calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.Pending;

import java.util.Locale;

public class PendingCalendarListener implements CalendarView.OnDateChangeListener {

    public final Pending pending;

    public PendingCalendarListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {

        // Months arrive zero-based, so month 0 becomes "01". Locale.US keeps the padded digits
        // ASCII on any device locale.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth);

        pending.toDateText.setText(selectedDate);

        pending.toDateCalendar.setVisibility(View.GONE);
    }
}
