/*
 * Writes the date picked in a CalendarView into the Win screen's to-date text as year-MM-dd, then
 * hides the to-date calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.Win;

import java.util.Locale;

public class WinDateListener implements CalendarView.OnDateChangeListener {

    public final Win win;

    public WinDateListener(Win win) {
        this.win = win;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {

        // Months arrive zero-based, so month 4 becomes "05". Locale.US keeps the padded digits
        // ASCII.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth);

        win.toDateText.setText(selectedDate);

        win.toDateCalendar.setVisibility(View.GONE);

    }

}
