/*
 * Puts the day picked in FragmentKingLose's to-date CalendarView into toDateText as year-month-day
 * and closes the calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingLose;

import java.util.Locale;

public class KingLoseAltDateListener implements CalendarView.OnDateChangeListener {

    public final FragmentKingLose fragment;

    public KingLoseAltDateListener(FragmentKingLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Months arrive zero-based, so month 4 with day 1 becomes 05 and 01; the year is not
        // padded.
        String date = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.toDateText.setText(date);
        fragment.toCalendar.setVisibility(View.GONE);
    }

}
