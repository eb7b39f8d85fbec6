/*
 * Writes the day picked in ExchangeLossFragment's from-date CalendarView into fromDateText as
 * year-month-day, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeLossFragment;

import java.util.Locale;

public class ExchangeLossDateListener implements CalendarView.OnDateChangeListener {

    public final ExchangeLossFragment fragment;

    public ExchangeLossDateListener(ExchangeLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // The month gets +1 because CalendarView counts from 0: month 11 with day 3 gives 12 and
        // 03.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.fromDateText.setText(selectedDate);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
