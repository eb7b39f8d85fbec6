/*
 * Puts the day picked in FragmentKingLose's from-date CalendarView into fromDateText as
 * year-month-day, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingLose;

import java.util.Locale;

public class KingLoseDateListener implements CalendarView.OnDateChangeListener {
    public final FragmentKingLose fragment;

    public KingLoseDateListener(FragmentKingLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // The +1 corrects CalendarView's zero-based month: month 8 with day 6 yields 09 and 06.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.fromDateText.setText(selectedDate);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
