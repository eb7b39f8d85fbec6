/*
 * Copies the day picked in ExchangeMyBidFragment's from-calendar into fromDateText as a
 * zero-padded year-month-day string, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeMyBidFragment;

import java.util.Locale;

/**
 * OnDateChangeListener in ExchangeMyBidFragment.
 * Populates the {@code fromDateText} TextView with the selected date
 * and hides the {@code fromCalendar} view.
 */
public class ExchangeMyBidDateChangeListener implements CalendarView.OnDateChangeListener {

    public final ExchangeMyBidFragment fragment;

    public ExchangeMyBidDateChangeListener(ExchangeMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year, int month, int day) {
        // CalendarView months are zero-based, hence month + 1, so month 0 and day 5 give the
        // suffix "-01-05". Locale.US keeps the padded digits ASCII whatever the device locale.
        String selectedDate = year + "-"
                + String.format(Locale.US, "%02d", month + 1) + "-"
                + String.format(Locale.US, "%02d", day);
        fragment.fromDateText.setText(selectedDate);
        // Hiding the calendar after setting the text closes the picker once a choice is made.
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
