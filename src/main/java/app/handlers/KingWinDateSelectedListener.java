/*
 * Formats dates the same way as KingWinDateListener, but the result goes to FragmentKingWin's
 * to-date field and the to-calendar is the one that gets hidden.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingWin;

import java.util.Locale;

public class KingWinDateSelectedListener implements CalendarView.OnDateChangeListener {

    public final FragmentKingWin fragment;

    public KingWinDateSelectedListener(FragmentKingWin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        StringBuilder str2 = new StringBuilder().append(year).append("-");
        // The zero-based month is raised by one, and month and day are each padded to two digits,
        // so month 11 and day 9 become -12-09.
        month++;
        str2.append(String.format(Locale.US, "%02d", month));
        str2.append("-");
        str2.append(String.format(Locale.US, "%02d", dayOfMonth));
        String datestr2 = str2.toString();

        this.fragment.toDateText.setText(datestr2);
        this.fragment.toCalendar.setVisibility(View.GONE);
    }
}
