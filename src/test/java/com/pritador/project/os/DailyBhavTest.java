/*
 * Opens Daily bhav from the dashboard drawer and checks the rates in its three lists: the games,
 * starline and king bazar. rates turns an adapter's items into "game bhav" strings, so each list
 * is compared whole and in order.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.handlers.BhavAdapter;
import com.pritador.project.os.pojo.BhavResponse;

/** The daily bhav (the dashboard drawer's Daily bhav, DailyBhav and its callbacks, BhavAdapter). */
@RunWith(RobolectricTestRunner.class)
public class DailyBhavTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void theDrawerOpensTheRatesOfTheGamesStarlineAndKingBazar() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "drawer_open");
        // Calls Device.frame on each poll until the drawer shows the Daily bhav entry.
        waitFor(() -> {
            Device.frame(dashboard);
            return shows(dashboard, "Daily bhav");
        });
        tap(dashboard, "Daily bhav");
        DailyBhav bhav = next(DailyBhav.class);
        // Each list gets its adapter when its own reply arrives, so all three are waited for
        // before any is read.
        waitFor(() -> bhav.bhavRecycler.getAdapter() != null && bhav.starlineRecycler.getAdapter() != null
                && bhav.kingRecycler.getAdapter() != null);
        assertEquals(List.of("Single Digit 10 ka 95", "Jodi Digit 10 ka 950", "Single Panna 10 ka 1400",
                "Double Panna 10 ka 2800", "Triple Panna 10 ka 7000"), rates(bhav.bhavRecycler));
        // Starline lists only single digit and single panna. King bazar lists jodi before single
        // digit, and that order is part of the check.
        assertEquals(List.of("Single Digit 10 ka 95", "Single Panna 10 ka 1400"), rates(bhav.starlineRecycler));
        assertEquals(List.of("Jodi Digit 10 ka 950", "Single Digit 10 ka 95"), rates(bhav.kingRecycler));
    }

    /**
     * Casts the list's adapter to BhavAdapter and keeps its item order.
     */
    private static List<String> rates(RecyclerView list) {
        List<String> rates = new ArrayList<>();
        for (BhavResponse r : ((BhavAdapter) list.getAdapter()).items)
            rates.add(r.getGame() + " " + r.getBhav());
        return rates;
    }
}
