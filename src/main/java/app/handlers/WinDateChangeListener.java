/*
 * Puts the date chosen on the Win screen's from-date calendar into fromDateText as a zero-padded
 * year-month-day string, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.Win;

import java.util.Locale;

public class WinDateChangeListener implements CalendarView.OnDateChangeListener {
    public final Win win;

    public WinDateChangeListener(Win win) {
        this.win = win;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Builds the date as yyyy-MM-dd
        StringBuilder stringBuilder = ApiClientFactory.startDate(year, "-");
        // The +1 converts CalendarView's zero-based month, so month 0 becomes "01"; a day of 7
        // becomes "07".
        String date = ApiClientFactory.appendDay(ApiClientFactory.appendMonth(Locale.US, "%02d", new Object[] {(month + 1)}, stringBuilder, "-"), "%02d",
                new Object[] {dayOfMonth}, stringBuilder);
        win.fromDateText.setText(date);
        win.fromDateCalendar.setVisibility(View.GONE);
    }
}
