/*
 * Builds a dash-separated date from the year, month and day picked in a CalendarView, shows it in
 * the fragment's to-date text, and hides that calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.InstantWarliLoseFragment;

import java.util.Locale;
import app.network.ApiClientFactory;

public class CalendarDateListener implements CalendarView.OnDateChangeListener {
    public final InstantWarliLoseFragment fragment;

    public CalendarDateListener(InstantWarliLoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder dateBuilder = ApiClientFactory.startDate(year, "-");
        // CalendarView months run from 0 to 11, so month + 1 is formatted. %02d pads month and day
        // to two digits, so month 0 with day 5 becomes 01 and 05.
        String formattedDate = ApiClientFactory.finishDate(ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{Integer.valueOf(month + 1)}, dateBuilder, "-"), "%02d", new Object[]{Integer.valueOf(dayOfMonth)}, dateBuilder);
        fragment.toDateText.setText(formattedDate);
        fragment.toDateCalendar.setVisibility(View.GONE);
    }
}
