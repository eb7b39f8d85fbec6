/*
 * Writes the date picked in a CalendarView into the Pending screen's from-date text as year-MM-dd,
 * then hides the from-date calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.Pending;

import java.util.Locale;

public class PendingFromDateListener implements CalendarView.OnDateChangeListener {

    public final Pending pending;

    public PendingFromDateListener(Pending pending) {
        this.pending = pending;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {

        // Months arrive zero-based, so month 11 becomes "12". Locale.US keeps the padded digits
        // ASCII on any device locale.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth);

        pending.fromDateText.setText(selectedDate);

        pending.fromDateCalendar.setVisibility(View.GONE);
    }
}
