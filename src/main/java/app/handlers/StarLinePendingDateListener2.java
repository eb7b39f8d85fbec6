/*
 * Writes the day picked in the calendar into toDateText as year-month-day and then hides
 * toCalendar. The month and the day are each formatted with "%02d" and Locale.US.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.FragmentStarLinePending;

import java.util.Locale;

public class StarLinePendingDateListener2 implements CalendarView.OnDateChangeListener {
    public final FragmentStarLinePending pending;

    public StarLinePendingDateListener2(FragmentStarLinePending pending) {
        this.pending = pending;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder builder = ApiClientFactory.newBuilder(year, "-");
        // month + 1 is needed because CalendarView months run from 0 to 11; with month 0 and day 5
        // the padded parts become "01" and "05".
        String date = ApiClientFactory.appendFormattedAndBuild(
                ApiClientFactory.appendFormatted(Locale.US, "%02d", new Object[]{month + 1}, builder, "-"),
                "%02d", new Object[]{dayOfMonth}, builder);
        pending.toDateText.setText(date);
        pending.toCalendar.setVisibility(View.GONE);
    }
}
