/*
 * Calendar listener that writes the chosen day into the star line win screen's to-date field as
 * year-MM-dd, then hides the to calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentStarLineWin;

import java.util.Locale;

public class StarLineDateListener implements CalendarView.OnDateChangeListener {
    public final FragmentStarLineWin fragment;

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // The zero-based month gets 1 added, and month and day are padded to two digits under
        // Locale.US, so month 2 and day 4 give 03 and 04.
        String selectedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format(Locale.US, "%02d", dayOfMonth);
        fragment.toDateText.setText(selectedDate);
        fragment.toCalendar.setVisibility(View.GONE);
    }

    public StarLineDateListener(FragmentStarLineWin fragment) {
        this.fragment = fragment;
    }
}
