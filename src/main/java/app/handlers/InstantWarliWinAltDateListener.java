/*
 * Calendar listener that writes the picked day into InstantWarliWinFragment's toDate field and
 * hides toCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.InstantWarliWinFragment;

import java.util.Locale;

import app.network.ApiClientFactory;

public class InstantWarliWinAltDateListener implements CalendarView.OnDateChangeListener {
    public final InstantWarliWinFragment fragment;

    public InstantWarliWinAltDateListener(InstantWarliWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder date = ApiClientFactory.startDate(year, "-");
        // CalendarView months are zero-based, so month + 1 is formatted; a June pick arrives as 5
        // and becomes "06" with Locale.US digits.
        String month2 = ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, date, "-");
        // The day is padded the same way, so the 1st becomes "01".
        String day = ApiClientFactory.finishDate(month2, "%02d", new Object[]{dayOfMonth}, date);
        fragment.toDate.setText(day);
        // The calendar is hidden after each pick, so a new pick needs it reopened.
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
