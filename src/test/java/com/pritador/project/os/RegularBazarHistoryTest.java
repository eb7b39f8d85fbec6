/*
 * Covers the Regular Bazar bid history. After a deposit, GamePage places and settles bets, and the
 * history screen opens from the dashboard. After a search tap, each tab lists only bids with its
 * result. The second test checks paging: ten bids fill the first page, Next shows an empty page
 * with the empty notice, and Previous goes back.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

/** Regular Bazar win / lose / my bid (ActivityRegularBazarHistory: Win, Lose, Pending). */
@RunWith(RobolectricTestRunner.class)
public class RegularBazarHistoryTest {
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
    public void eachTabListsTheBazarBetsOfItsResult() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // A winning bid of 100; the history row below ends with 900, 45 and 855, and 855 is 900
        // minus 45.
        GamePage.settle(device, GamePage.bet(device, "regular", "Kalyan", "Single Digit", "Open", "5", "100"), "win", "900", "45");
        GamePage.settle(device, GamePage.bet(device, "regular", "Milan Day", "Jodi", "", "38", "50"), "lose", "0", "0");
        // Left unsettled, so it is the only pending Regular Bazar bid and the only row under My
        // Bid.
        GamePage.bet(device, "regular", "Main Bazar", "Single Pana", "Close", "128", "20");
        // A bet on another game kind; My Bid's single row shows it is not listed on this screen.
        GamePage.bet(device, "king", "Desawar", "Jodi", "", "45", "10");
        ActivityRegularBazarHistory history = Histories.open(dashboard, "llRegularBazarHistory", ActivityRegularBazarHistory.class);

        Histories.tap(history, "ivSearch");
        List<String> rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // The row starts with the "Today's Bid" label, and the stake shows as 100.0 while the
        // other amounts have no decimals.
        assertTrue(rows.get(0), rows.get(0).matches("Today's Bid \\| Kalyan \\| Single Digit \\| 5 \\| Open \\| .* \\| win \\| 100.0 \\| 900 \\| 45 \\| 855"));

        Device.tap(history, "Lose");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Milan Day | Jodi | 38"));

        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Main Bazar | Single Pana | 128 | Close"));
    }

    @Test
    public void tenBidsFillOnePageAndTheNextPageIsEmpty() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // Ten bids of 10 each, on digits 0 to 9, all paid from the 1000 deposit.
        for (int i = 0; i < 10; i++)
            GamePage.bet(device, "regular", "Kalyan", "Single Digit", "Open", String.valueOf(i), "10");
        ActivityRegularBazarHistory history = Histories.open(dashboard, "llRegularBazarHistory", ActivityRegularBazarHistory.class);
        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        assertEquals(10, Histories.count(history));
        // Ten rows fill a page, so Next is shown; Previous stays hidden on the first page.
        assertTrue(Histories.shows(history, "btnNext"));
        assertFalse(Histories.shows(history, "btnPrevious"));

        Histories.tap(history, "btnNext");
        assertEquals(0, Histories.count(history));
        // The empty second page shows the no-data notice in place of rows.
        assertTrue(Histories.shows(history, "live_orders_info_tv"));
        assertTrue(Histories.shows(history, "btnPrevious"));
        assertFalse(Histories.shows(history, "btnNext"));

        Histories.tap(history, "btnPrevious");
        assertEquals(10, Histories.count(history));
        assertFalse(Histories.shows(history, "btnPrevious"));

        // a new search from the second page starts again at the first, with no Previous
        Histories.tap(history, "btnNext");
        // With tomorrow as the from-date no bid falls in range, so the new search returns zero
        // rows.
        Histories.pick(history, "tvFromDate", "cvFromDate", LocalDate.now().plusDays(1));
        Histories.tap(history, "ivSearch");
        assertEquals(0, Histories.count(history));
        assertFalse(Histories.shows(history, "btnPrevious"));
    }
}
