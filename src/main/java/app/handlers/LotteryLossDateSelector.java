/*
 * Calendar listener that writes the chosen day into the lottery loss screen's to-date field as
 * year-MM-dd, then hides the to calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.LotteryLossFragment;

import java.util.Locale;

public class LotteryLossDateSelector implements CalendarView.OnDateChangeListener {
    public final LotteryLossFragment fragment;

    public LotteryLossDateSelector(LotteryLossFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view,
                                    int year,
                                    int month,
                                    int dayOfMonth) {
        // The zero-based month is shifted by 1, and both month and day are zero-padded under
        // Locale.US, so month 0 and day 9 become 01 and 09.
        String date = new StringBuilder()
                .append(year)
                .append("-")
                .append(String.format(
                        java.util.Locale.US,
                        "%02d",
                        month + 1
                ))
                .append("-")
                .append(String.format(
                        java.util.Locale.US,
                        "%02d",
                        dayOfMonth
                ))
                .toString();
        fragment.toDateText.setText(date);
        // Only the to calendar is hidden; the from calendar keeps whatever state it had.
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
