/*
 * Writes a calendar pick into MyBidFragment's fromDateText, then hides fromDateCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.MyBidFragment;

import java.util.Locale;

import app.network.ApiClientFactory;

public class MyBidDateChangeListener implements CalendarView.OnDateChangeListener {

    public final MyBidFragment fragment;

    public MyBidDateChangeListener(MyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        // Builds the date as yyyy-MM-dd; month is zero-based
        StringBuilder dateBuilder = ApiClientFactory.buildDateStart(year, "-");
        // Month 11 with day 9 gives "12" and "09". %02d pads to two Latin
        // digits.
        String selectedDate = ApiClientFactory.formatDate(ApiClientFactory.appendDateSegment(Locale.US,"%02d", new Object[]{month + 1},dateBuilder, "-"),"%02d", new Object[]{day},dateBuilder);

        // Setting the text and then hiding fromDateCalendar means one pick both fills the field
        // and closes the picker.
        fragment.fromDateText.setText(selectedDate);
        fragment.fromDateCalendar.setVisibility(View.GONE);
    }
}
