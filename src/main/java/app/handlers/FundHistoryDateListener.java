/*
 * Writes the date picked in a CalendarView into FundHistory's from-date field as year, two-digit
 * month and two-digit day joined by dashes, then hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FundHistory;

import java.util.Locale;

public class FundHistoryDateListener implements CalendarView.OnDateChangeListener {
    public final FundHistory history;

    public FundHistoryDateListener(FundHistory history) {
        this.history = history;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        // CalendarView months are zero-based
        sb.append(String.format(Locale.US, "%02d", month + 1));
        sb.append("-");
        // Locale.US keeps the digits ASCII and %02d pads to two places, so month index 0 and day 5
        // give "-01-05".
        sb.append(String.format(Locale.US, "%02d", dayOfMonth));
        String dateStr = sb.toString();
        history.fromDateText.setText(dateStr);
        history.fromCalendar.setVisibility(View.GONE);
    }
}
