/*
 * Turns a CalendarView pick into a year-month-day string with dashes for FragmentKingWin's
 * from-date field, then closes the from-calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingWin;

import java.util.Locale;

public class KingWinDateListener implements CalendarView.OnDateChangeListener {
    public final FragmentKingWin kingWinFragment;

    public KingWinDateListener(FragmentKingWin kingWinFragment) {
        this.kingWinFragment = kingWinFragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        StringBuilder str2 = new StringBuilder().append(year).append("-");
        // CalendarView months are zero-based, so the month is raised by one before padding; month
        // 0 and day 5 become -01-05, and the year is appended without padding.
        month++;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        str2.append(String.format(Locale.US, "%02d", month));
        str2.append("-");
        str2.append(String.format(Locale.US, "%02d", dayOfMonth));
        String datestr2 = str2.toString();
        this.kingWinFragment.fromDateText.setText(datestr2);
        this.kingWinFragment.fromCalendar.setVisibility(View.GONE);
    }
}
