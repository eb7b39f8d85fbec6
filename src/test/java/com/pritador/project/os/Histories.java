package com.pritador.project.os;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The history screens as a user works them: opened from the dashboard's history menu, a tab pager
 * whose visible page has from/to dates with their calendars, a search icon, Previous/Next and a
 * list. These helpers act on the page on screen only.
 */
final class Histories {
    private Histories() {
    }

    /** Opens the History tab of the dashboard's bottom bar, taps the row and returns the screen it opens. */
    static <T extends AppCompatActivity> T open(ActivityDashboard dashboard, String row, Class<T> screen) {
        Device.tap(dashboard, "nav_history");
        Dialog loader = ShadowDialog.getLatestDialog();
        Device.waitFor(() -> loader == null || !loader.isShowing());
        Device.tap(dashboard, row);
        return Device.next(screen);
    }

    /** The same from the dashboard's Reports tab (HistoryFragmentDynamic): taps the icon of the cell with this name. */
    static <T extends AppCompatActivity> T openFromGrid(ActivityDashboard dashboard, String name, Class<T> screen) {
        Device.tap(dashboard, "nav_reports");
        RecyclerView grid = dashboard.findViewById(com.pritador.game.superbook.R.id.rvHistory);
        Device.waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++)
            if (texts(grid.getChildAt(i), new StringBuilder()).toString().equals(name))
                grid.getChildAt(i).findViewById(com.pritador.game.superbook.R.id.ivHistoryIcon).performClick();
        return Device.next(screen);
    }

    /** The view of the pager page on screen (the fragment the pager made primary). */
    static View page(AppCompatActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.isMenuVisible() && f.getView() != null && f.getView().isShown())
                return f.getView();
        throw new AssertionError("no page on " + screen.getClass().getSimpleName());
    }

    static View view(AppCompatActivity screen, String id) {
        View v = page(screen).findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
        assertNotNull("no " + id + " on the page", v);
        return v;
    }

    /** Taps a view of the page on screen and waits until the loader the app showed is gone. */
    static void tap(AppCompatActivity screen, String id) {
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loader = ShadowDialog.getLatestDialog();
        Device.waitFor(() -> loader == null || !loader.isShowing());
    }

    /** The user taps the date text and picks a day in the calendar it opens. */
    static void pick(AppCompatActivity screen, String dateText, String calendar, LocalDate day) {
        view(screen, dateText).performClick();
        CalendarView picker = (CalendarView) view(screen, calendar);
        Object delegate = ReflectionHelpers.getField(picker, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        picker.setDate(java.sql.Date.valueOf(day).getTime());
        listener.onSelectedDayChange(picker, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number of rows in the page's list. */
    static int count(AppCompatActivity screen) {
        RecyclerView list = find(page(screen), RecyclerView.class);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts of the rows on screen (the first ones), each row's texts joined by " | ". */
    static List<String> rows(AppCompatActivity screen) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = find(page(screen), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        return rows;
    }

    /** True while the page on screen shows a view with this id (Previous, Next, the empty text). */
    static boolean shows(AppCompatActivity screen, String id) {
        return view(screen, id).isShown();
    }

    static StringBuilder texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE)
            return sb;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
        return sb;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
