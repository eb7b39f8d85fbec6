/*
 * Writes the day picked in the to-date calendar of LotteryMyBidFragment into its to-date text as
 * year-month-day, then hides the calendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.LotteryMyBidFragment;

import java.util.Locale;
import app.network.ApiClientFactory;

public class LotteryCalendarDateListener implements CalendarView.OnDateChangeListener {
    public final LotteryMyBidFragment fragment;

    public LotteryCalendarDateListener(LotteryMyBidFragment f) {
        this.fragment = f;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        StringBuilder builder = ApiClientFactory.startDate(year, "-");
        // CalendarView months start at 0, so month + 1 is written; month and day are padded to two
        // digits with Locale.US, giving "03" for month index 2 and "07" for day 7.
        String dateStr = ApiClientFactory.finishDate(ApiClientFactory.appendFormatted(Locale.US, "%02d", new Object[]{month + 1}, builder, "-"), "%02d", new Object[]{day}, builder);
        this.fragment.toDateText.setText(dateStr);
        this.fragment.toCalendar.setVisibility(View.GONE);
    }
}
