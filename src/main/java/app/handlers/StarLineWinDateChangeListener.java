/*
 * Copies the day picked in FragmentStarLineWin's from-calendar into fromDateText, then hides that
 * calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentStarLineWin;

import java.util.Locale;

/**
 * OnDateChangeListener in FragmentStarLineWin.
 * Sets {@code fromDateText} text (yyyy-MM-dd) and hides
 * the {@code fromCalendar} view.
 */
public class StarLineWinDateChangeListener implements CalendarView.OnDateChangeListener {

    public final FragmentStarLineWin win;

    public StarLineWinDateChangeListener(FragmentStarLineWin win) {
        this.win = win;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year, int month, int day) {
        // CalendarView months are zero-based, so month 0 and day 31 give the suffix "-01-31".
        // Locale.US keeps the padded digits ASCII regardless of the device locale.
        String selectedDate = year + "-"
                + String.format(Locale.US, "%02d", month + 1) + "-"
                + String.format(Locale.US, "%02d", day);
        win.fromDateText.setText(selectedDate);
        // Hiding the calendar after the text is set closes the picker once a day is chosen.
        win.fromCalendar.setVisibility(View.GONE);
    }
}
