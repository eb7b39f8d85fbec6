/*
 * Fills FragmentKingPending's to-date text from a calendar pick, then hides toCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingPending;

import java.util.Locale;

import app.network.ApiClientFactory;

public class KingPendingAltDateChangeListener implements CalendarView.OnDateChangeListener {
    public final FragmentKingPending pending;

    public KingPendingAltDateChangeListener(FragmentKingPending pending) {
        this.pending = pending;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // Builds the date as yyyy-MM-dd; month is zero-based
        StringBuilder dateBuilder = ApiClientFactory.buildDateStart(year, "-");
        // Month 8 with day 30 gives "09" and "30". %02d pads to two Latin
        // digits.
        String selectedDate = ApiClientFactory.formatDate(ApiClientFactory.appendDateSegment(Locale.US,"%02d", new Object[]{month + 1},dateBuilder, "-"),"%02d", new Object[]{dayOfMonth},dateBuilder);

        // Setting the text and then hiding toCalendar means one pick both fills the field and
        // closes the picker; KingPendingDateChangeListener does the same for fromDateText and
        // fromCalendar.
        pending.toDateText.setText(selectedDate);
        pending.toCalendar.setVisibility(View.GONE);
    }
}
