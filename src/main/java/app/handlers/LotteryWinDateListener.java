/*
 * Shows the day chosen in LotteryWinFragment's from-date CalendarView in fromDateText as
 * year-month-day and closes that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.LotteryWinFragment;

import java.util.Locale;

public class LotteryWinDateListener implements CalendarView.OnDateChangeListener {

    public final LotteryWinFragment fragment;

    public LotteryWinDateListener(LotteryWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Month is shifted by one from the zero-based callback value: month 10 with day 8 becomes
        // 11 and 08.
        String formattedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.fromDateText.setText(formattedDate);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
