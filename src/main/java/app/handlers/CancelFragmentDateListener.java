package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.CancelFragment;

import java.util.Locale;

/**
 * OnDateChangeListener in CancelFragment.
 * Populates the {@code toDateText} TextView with the selected date and hides
 * the {@code toCalendar} view.
 */
public class CancelFragmentDateListener implements CalendarView.OnDateChangeListener {

    public final CancelFragment fragment;

    public CancelFragmentDateListener(CancelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sets the "to" date; CancelDateChangeListener sets "from".
     */
    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        // CalendarView months are 0-based, so 1 is added; month 0 and day 5 give "-01-05".
        String date = year + "-" + String.format(Locale.US, "%02d", Integer.valueOf(month + 1)) +
                "-" + String.format(Locale.US, "%02d", Integer.valueOf(day));
        fragment.toDateText.setText(date);
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
