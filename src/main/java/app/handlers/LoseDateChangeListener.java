/*
 * CalendarView listener that writes the picked day into Lose's toDate as a dash-separated date and
 * then hides toCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;

import com.pritador.project.os.Lose;

import java.util.Locale;

import app.network.ApiClientFactory;

public class LoseDateChangeListener implements CalendarView.OnDateChangeListener {
    public final Lose lose;
    public LoseDateChangeListener(Lose lose) {
        this.lose = lose;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder result = ApiClientFactory.newDateBuilder(year, "-");
        // CalendarView months are zero-based, hence month + 1; both parts are formatted with
        // "%02d" in Locale.US, so month 0, day 5 yields 01 and 05.
        String date = ApiClientFactory.finishDate(ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, result, "-"), "%02d", new Object[]{dayOfMonth}, result);
        lose.toDate.setText(date);
        lose.toCalendar.setVisibility(View.GONE);
    }
}
