/*
 * Places King Bazar bets through GamePage and reads them back in ActivityKingGameReports, whose
 * Win, Lose and Pending tabs each list only the bets of that result after a search. The second
 * test shows that a from date after the to date lists nothing and shows the empty text.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/** King Bazar win / lose / pending (ActivityKingGameReports: FragmentKingWin, Lose, Pending). */
@RunWith(RobolectricTestRunner.class)
public class KingGameReportsTest {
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
    public void eachTabListsTheKingBazarBetsOfItsResult() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // Three bets on three markets (Desawar won, Gali lost, Faridabad left open) give each tab
        // exactly one row.
        GamePage.settle(device, GamePage.bet(device, "king", "Desawar", "Jodi", "", "45", "100"), "win", "900", "45");
        GamePage.settle(device, GamePage.bet(device, "king", "Gali", "Jodi", "", "17", "50"), "lose", "0", "0");
        GamePage.bet(device, "king", "Faridabad", "Andar", "", "3", "20");
        ActivityKingGameReports reports = Histories.open(dashboard, "llKingBazarHistory", ActivityKingGameReports.class);

        Histories.tap(reports, "ivSearch");
        List<String> rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        // The won row shows the stake as 100.0 and the figure 900 both as winning and in the last
        // column, with the 45 commission between.
        assertTrue(rows.get(0), rows.get(0).matches("Today's Bid \\| Desawar \\| 45 \\| .* \\| win \\| 100.0 \\| 900 \\| 45 \\| 900"));

        Device.tap(reports, "Lose");
        Histories.tap(reports, "ivSearch");
        rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Gali | 17"));

        Device.tap(reports, "Pending");
        Histories.tap(reports, "ivSearch");
        rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Faridabad | 3"));
    }

    @Test
    public void aFromDateAfterTheToDateListsNothing() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        GamePage.bet(device, "king", "Faridabad", "Andar", "", "3", "20");
        ActivityKingGameReports reports = Histories.open(dashboard, "llKingBazarHistory", ActivityKingGameReports.class);
        Device.tap(reports, "Pending");
        // Tomorrow as the from date puts the bet placed today outside the range, so the Pending
        // tab stays empty.
        Histories.pick(reports, "tvFromDate", "cvFromDate", LocalDate.now().plusDays(1));
        Histories.tap(reports, "ivSearch");
        assertEquals(0, Histories.count(reports));
        assertTrue(Histories.shows(reports, "live_orders_info_tv"));
    }
}
