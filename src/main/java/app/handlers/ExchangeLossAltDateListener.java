/*
 * Writes the day picked in ExchangeLossFragment's to-date CalendarView into toDateText as
 * year-month-day, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeLossFragment;

import java.util.Locale;

public class ExchangeLossAltDateListener implements CalendarView.OnDateChangeListener {

    public final ExchangeLossFragment fragment;

    public ExchangeLossAltDateListener(ExchangeLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months are zero-based, so month 0 becomes 01 and day 7 becomes 07; the year
        // is written unpadded.
        String formattedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.toDateText.setText(formattedDate);
        fragment.toCalendar.setVisibility(View.GONE);
    }

}
