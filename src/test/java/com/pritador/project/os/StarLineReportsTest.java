/*
 * Places three starline bets, settles one as a win and one as a loss, and leaves the third
 * pending. It then checks that each tab of the starline report lists only the bet with that
 * result. GamePage supplies the deposit, betting and settling steps, and Histories the report's
 * taps and row reading.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Starline win / lose / pending (ActivityStarLineReports: FragmentStarLineWin, Lose, Pending). */
@RunWith(RobolectricTestRunner.class)
public class StarLineReportsTest {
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
    public void eachTabListsTheStarlineBetsOfItsResult() {
        device.signIn();
        // The deposit of 1000 funds the three bets, 100 + 50 + 20 = 170 in total.
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // settle takes the bet that bet returns and gives it a result with two amounts; the win's
        // 1400 and 70 reappear in the report row below.
        GamePage.settle(device, GamePage.bet(device, "starline", "Starline 10:00", "Single Pana", "", "123", "100"), "win", "1400", "70");
        GamePage.settle(device, GamePage.bet(device, "starline", "Starline 11:00", "Single Digit", "", "4", "50"), "lose", "0", "0");
        GamePage.bet(device, "starline", "Starline 12:00", "Double Pana", "", "355", "20");
        ActivityStarLineReports reports = Histories.open(dashboard, "llStarLineHistory", ActivityStarLineReports.class);

        // The list is fetched only on search, so each tab is searched after it is selected.
        Histories.tap(reports, "ivSearch");
        List<String> rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        // The pipes are escaped because | is alternation in a regex; one column is matched by .*
        // and may hold anything, and the 100 bet shows as 100.0.
        assertTrue(rows.get(0), rows.get(0).matches("Today's Bid \\| Starline 10:00 \\| Single Pana \\| 123 \\| .* \\| win \\| 100.0 \\| 1400 \\| 70 \\| 1400"));

        Device.tap(reports, "Lose");
        Histories.tap(reports, "ivSearch");
        rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Starline 11:00 | Single Digit | 4"));

        Device.tap(reports, "Pending");
        Histories.tap(reports, "ivSearch");
        rows = Histories.rows(reports);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Starline 12:00 | Double Pana | 355"));
    }
}
