/*
 * Calendar listener that writes the picked day into ExchangeWinFragment's toDateText and hides
 * toCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeWinFragment;

import java.util.Locale;

import app.network.ApiClientFactory;

public class ExchangeWinAltDateListener implements CalendarView.OnDateChangeListener {
    public final ExchangeWinFragment fragment;

    public ExchangeWinAltDateListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder date = ApiClientFactory.startDate(year, "-");
        // CalendarView months start at 0, so month + 1 is formatted; March arrives as 2 and
        // becomes "03" with Locale.US digits.
        String month2 = ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, date, "-");
        // The day is padded the same way, so the 5th becomes "05".
        String day = ApiClientFactory.finishDate(month2, "%02d", new Object[]{dayOfMonth}, date);
        fragment.toDateText.setText(day);
        // Hiding the calendar closes the picker after each pick.
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
