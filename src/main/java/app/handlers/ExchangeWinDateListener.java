/*
 * Calendar listener that writes the picked day into ExchangeWinFragment's fromDateText and hides
 * fromCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.ExchangeWinFragment;

import java.util.Locale;

import app.network.ApiClientFactory;

public class ExchangeWinDateListener implements CalendarView.OnDateChangeListener {
    public final ExchangeWinFragment fragment;

    public ExchangeWinDateListener(ExchangeWinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder date = ApiClientFactory.startDate(year, "-");
        // Months arrive zero-based, so month + 1 is used; March comes in as 2 and becomes "03"
        // with Locale.US digits.
        String month2 = ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, date, "-");
        // The day gets the same two-digit padding, so the 7th becomes "07".
        String day = ApiClientFactory.finishDate(month2, "%02d", new Object[]{dayOfMonth}, date);
        fragment.fromDateText.setText(day);
        // The calendar is hidden once the text is set.
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
