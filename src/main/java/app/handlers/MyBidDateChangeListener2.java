/*
 * Copies the day picked in MyBidFragment's to-date calendar into toDateText as a zero-padded
 * year-month-day string, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.MyBidFragment;

import java.util.Locale;

/**
 * OnDateChangeListener in MyBidFragment.
 * Populates toDateText with the selected date and hides the "to date" calendar.
 */
public class MyBidDateChangeListener2 implements CalendarView.OnDateChangeListener {

    public final MyBidFragment fragment;

    public MyBidDateChangeListener2(MyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year, int month, int day) {
        // Months arrive zero-based, so month 2 and day 7 give the suffix "-03-07". Locale.US keeps
        // the padded digits ASCII on every device locale.
        String selectedDate = year + "-"
                + String.format(Locale.US, "%02d", month + 1) + "-"
                + String.format(Locale.US, "%02d", day);

        fragment.toDateText.setText(selectedDate);
        // Hiding the calendar after setting the text closes the picker as soon as a day is chosen.
        fragment.toDateCalendar.setVisibility(View.GONE);
    }
}
