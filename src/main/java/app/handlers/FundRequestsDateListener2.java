/*
 * Puts the day chosen in FundRequests' to-date CalendarView into toDateView as year-month-day and
 * hides the calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FundRequests;

import java.util.Locale;

public class FundRequestsDateListener2 implements CalendarView.OnDateChangeListener {

    public final FundRequests fragment;

    public FundRequestsDateListener2(FundRequests fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Month is zero-based in the callback, so month 0 turns into 01 and day 9 into 09.
        String formattedDate = year + "-" + String.format(Locale.US, "%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
        fragment.toDateView.setText(formattedDate);
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
