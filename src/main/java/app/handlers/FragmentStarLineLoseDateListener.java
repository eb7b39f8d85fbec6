/*
 * Writes the date picked on the from-calendar into the fragment's fromDateText as zero-padded
 * text, then hides the calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import app.network.ApiClientFactory;

import com.pritador.project.os.FragmentStarLineLose;

import java.util.Locale;

public class FragmentStarLineLoseDateListener implements CalendarView.OnDateChangeListener {
    public final FragmentStarLineLose fragment;

    public FragmentStarLineLoseDateListener(FragmentStarLineLose fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // Builds the date as yyyy-MM-dd
        StringBuilder stringBuilder = ApiClientFactory.startDate(year, "-");
        // CalendarView months are zero-based, so 1 is added before formatting: a month value of 2
        // becomes "03", and a day of 5 becomes "05". Locale.US keeps the digits ASCII.
        String date = ApiClientFactory.appendDay(ApiClientFactory.appendMonth(Locale.US, "%02d", new Object[] {month + 1}, stringBuilder, "-"), "%02d",
                new Object[] {dayOfMonth}, stringBuilder);
        fragment.fromDateText.setText(date);
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
