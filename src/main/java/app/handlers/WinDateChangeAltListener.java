/*
 * Writes the day picked in the calendar into WinFragment's toDateText as year-month-day and then
 * hides toDateCalendar. The month and the day are each formatted with "%02d" and Locale.US.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.WinFragment;

import java.util.Locale;

public class WinDateChangeAltListener implements CalendarView.OnDateChangeListener {
    public final WinFragment fragment;

    public WinDateChangeAltListener(WinFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder builder = ApiClientFactory.newBuilder(year, "-");
        // month + 1 is needed because CalendarView months run from 0 to 11; for example, month 11
        // and day 9 give "12" and "09".
        String date = ApiClientFactory.appendFormattedAndBuild(
                ApiClientFactory.appendFormatted(Locale.US, "%02d", new Object[]{month + 1}, builder, "-"),
                "%02d", new Object[]{dayOfMonth}, builder);
        fragment.toDateText.setText(date);
        fragment.toDateCalendar.setVisibility(View.GONE);
    }
}
