/*
 * Writes the date picked in a CalendarView into the fragment's to-date text as year-MM-dd, then
 * hides the to-date calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentStarLineLose;

import java.util.Locale;

public class LoseDateListener implements CalendarView.OnDateChangeListener {

    public final FragmentStarLineLose fragment;

    public LoseDateListener(FragmentStarLineLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {

        // CalendarView months are zero-based, so month 8 becomes "09". Locale.US keeps the padded
        // digits ASCII whatever the device locale.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth);

        fragment.toDateText.setText(selectedDate);

        fragment.toCalendar.setVisibility(View.GONE);
    }

}
