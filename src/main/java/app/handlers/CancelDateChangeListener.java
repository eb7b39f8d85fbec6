package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.CancelFragment;

import java.util.Locale;

/**
 * OnDateChangeListener in CancelFragment.
 * Populates the {@code fromDateText} TextView with the selected date and hides
 * the {@code fromCalendar} view.
 */
public class CancelDateChangeListener implements CalendarView.OnDateChangeListener {

    public final CancelFragment fragment;

    public CancelDateChangeListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the "from" date; CancelFragmentDateListener handles the "to" date.
     */
    @Override
    public void onSelectedDayChange(CalendarView calendarView,
                                    int year, int month, int day) {
        // CalendarView months run 0–11, so month + 1; a month of 0 and day 5 give "-01-05".
        String selectedDate = year + "-"
                + String.format(Locale.US, "%02d", month + 1) + "-"
                + String.format(Locale.US, "%02d", day);
        fragment.fromDateText.setText(selectedDate);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
