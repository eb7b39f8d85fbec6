/*
 * Copies the day picked in ExchangeMyBidFragment's to-calendar into toDateText as a zero-padded
 * year-month-day string, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeMyBidFragment;

import java.util.Locale;

/**
 * OnDateChangeListener in ExchangeMyBidFragment.
 * Mirrors {@link ExchangeMyBidDateChangeListener} with the toDateText +
 * toCalendar pair.
 */
public class ExchangeMyBidFragmentDateListener implements CalendarView.OnDateChangeListener {

    public final ExchangeMyBidFragment fragment;

    public ExchangeMyBidFragmentDateListener(ExchangeMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year, int month, int day) {
        // Months come zero-based from CalendarView, so month 11 and day 9 give the suffix
        // "-12-09". Locale.US keeps the digits ASCII.
        String selectedDate = year + "-"
                + String.format(Locale.US, "%02d", month + 1) + "-"
                + String.format(Locale.US, "%02d", day);
        fragment.toDateText.setText(selectedDate);
        // Hiding the calendar after setting the text closes the picker once a choice is made.
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
