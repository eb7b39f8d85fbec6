/*
 * CalendarView listener that writes the picked day into FundRequests' fromDateView as a
 * dash-separated date and then hides fromCalendar.
 */
package app.handlers;

import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;

import com.pritador.project.os.FundRequests;

import java.util.Locale;

import app.network.ApiClientFactory;

public class FundRequestsDateListener implements CalendarView.OnDateChangeListener {
    public final FundRequests requests;
    public FundRequestsDateListener(FundRequests requests) {
        this.requests = requests;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        StringBuilder result = ApiClientFactory.newDateBuilder(year, "-");
        // CalendarView months are zero-based, so month + 1 is formatted; month and day each go
        // through "%02d" in Locale.US, so month 0 and day 5 become 01 and 05.
        String date = ApiClientFactory.finishDate(ApiClientFactory.appendPart(Locale.US, "%02d", new Object[]{month + 1}, result, "-"), "%02d", new Object[]{dayOfMonth}, result);
        requests.fromDateView.setText(date);
        requests.fromCalendar.setVisibility(View.GONE);
    }
}
