/*
 * Calendar listener that writes the picked day into LotteryMyBidFragment's fromDateText and hides
 * fromCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import com.pritador.project.os.LotteryMyBidFragment;

import java.util.Locale;

import app.network.ApiClientFactory;

public class LotteryMyBidDateListener implements CalendarView.OnDateChangeListener {
    public final LotteryMyBidFragment fragment;

    public LotteryMyBidDateListener(LotteryMyBidFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder date = ApiClientFactory.startDate(year, "-");
        // CalendarView months are zero-based, so month + 1 is formatted; an April pick arrives as
        // 3 and becomes "04" with Locale.US digits.
        String month2 = ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, date, "-");
        // The day is padded the same way, so the 8th becomes "08".
        String day = ApiClientFactory.finishDate(month2, "%02d", new Object[]{dayOfMonth}, date);
        fragment.fromDateText.setText(day);
        // The calendar is hidden after each pick.
        fragment.fromCalendar.setVisibility(View.GONE);
    }
}
