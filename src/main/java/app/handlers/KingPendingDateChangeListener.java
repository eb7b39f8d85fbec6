package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.FragmentKingPending;

import java.util.Locale;

import app.network.ApiClientFactory;

/**
 * Writes the picked day into the from-date field, then closes that calendar.
 */
public class KingPendingDateChangeListener implements CalendarView.OnDateChangeListener {
    public final FragmentKingPending pending;

    public KingPendingDateChangeListener(FragmentKingPending pending) {
        this.pending = pending;
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // Builds the date as yyyy-MM-dd; month is zero-based
        StringBuilder dateBuilder = ApiClientFactory.buildDateStart(year, "-");
        // Month 0 with day 5 gives the segments "01" and "05". %02d pads to two Latin
        // digits.
        String selectedDate = ApiClientFactory.formatDate(ApiClientFactory.appendDateSegment(Locale.US,"%02d", new Object[]{month + 1},dateBuilder, "-"),"%02d", new Object[]{dayOfMonth},dateBuilder);

        pending.fromDateText.setText(selectedDate);
        pending.fromCalendar.setVisibility(View.GONE);
    }
}
