/*
 * Shows the day chosen in LotteryWinFragment's to-date CalendarView in toDateText as
 * year-month-day and closes the calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.LotteryWinFragment;

import java.util.Locale;

public class LotteryWinAltDateListener implements CalendarView.OnDateChangeListener {

    public final LotteryWinFragment fragment;

    public LotteryWinAltDateListener(LotteryWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // CalendarView months start at 0, so month 2 with day 4 is written as 03 and 04.
        String formatted = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.toDateText.setText(formatted);
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
