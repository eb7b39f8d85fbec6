/*
 * Calendar listener that writes the picked day into FundHistory's toDateText and hides toCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FundHistory;

import java.util.Locale;

import app.network.ApiClientFactory;

public class FundHistoryDateListener2 implements CalendarView.OnDateChangeListener {
    public final FundHistory fragment;

    public FundHistoryDateListener2(FundHistory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder date = ApiClientFactory.startDate(year, "-");
        // CalendarView months are zero-based, so month + 1 is padded; December arrives as 11 and
        // becomes "12", and January becomes "01".
        String month2 = ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, date, "-");
        // The day is padded to two digits in the same way, so the 9th becomes "09".
        String day = ApiClientFactory.finishDate(month2, "%02d", new Object[]{dayOfMonth}, date);
        fragment.toDateText.setText(day);
        // Hiding the calendar closes the picker after each pick.
        fragment.toCalendar.setVisibility(View.GONE);
    }
}
