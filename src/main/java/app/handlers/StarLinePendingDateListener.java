/*
 * Writes the day picked in FragmentStarLinePending's from-date CalendarView into fromDateText as
 * year-month-day and hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentStarLinePending;

import java.util.Locale;

public class StarLinePendingDateListener implements CalendarView.OnDateChangeListener {

    public final FragmentStarLinePending fragment;

    public StarLinePendingDateListener(FragmentStarLinePending fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months are zero-based, so month 5 with day 2 becomes 06 and 02; the year
        // stays unpadded.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.fromDateText.setText(selectedDate);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
