/*
 * Writes the day picked in fromDateCalendar into fromDateText as year-month-day and then hides
 * that calendar. The month and the day each go through the "%02d" pattern with Locale.US.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.InstantWarliLoseFragment;

import java.util.Locale;

public class InstantWarliLoseDateListener implements CalendarView.OnDateChangeListener {
    public final InstantWarliLoseFragment fragment;

    public InstantWarliLoseDateListener(InstantWarliLoseFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder builder = ApiClientFactory.newBuilder(year, "-");
        // month + 1 is needed because CalendarView months run from 0 to 11; with month 0 and day 5
        // the padded parts are "01" and "05".
        String date = ApiClientFactory.appendFormattedAndBuild(
                ApiClientFactory.appendFormatted(Locale.US, "%02d", new Object[]{month + 1}, builder, "-"),
                "%02d", new Object[]{dayOfMonth}, builder);
        fragment.fromDateText.setText(date);
        fragment.fromDateCalendar.setVisibility(View.GONE);
    }
}
