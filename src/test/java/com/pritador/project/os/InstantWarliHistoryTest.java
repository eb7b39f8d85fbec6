/*
 * Fills the Instant Worli history through GamePage bets and reads ActivityInstantWarliHistory's
 * Win, Lose and My Bid tabs, searching after each tab switch. One test settles one bet each way
 * and leaves one open, expecting each bet in its own tab; the other bets only on a regular market
 * and expects every tab empty.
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

/** Instant Worli history win / lose / my bid (ActivityInstantWarliHistory). */
@RunWith(RobolectricTestRunner.class)
public class InstantWarliHistoryTest {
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
    public void eachTabListsTheInstantWorliBetsOfItsResult() {
        device.signIn();
        // The bets are paid from the wallet, so 1000 is deposited first; the deposit also returns
        // the dashboard the history is opened from.
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        String won = GamePage.bet(device, "instant-worli", "Instant Worli", "Single", "", "7", "100");
        GamePage.settle(device, won, "win", "900", "45");
        String lost = GamePage.bet(device, "instant-worli", "Instant Worli", "Single", "", "2", "50");
        GamePage.settle(device, lost, "lose", "0", "0");
        String pending = GamePage.bet(device, "instant-worli", "Instant Worli", "Single", "", "9", "20");
        ActivityInstantWarliHistory history = Histories.open(dashboard, "llInstantWarliHistory", ActivityInstantWarliHistory.class);

        // The tab shown first lists the won bet once searched.
        Histories.tap(history, "ivSearch");
        List<String> rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // The row ends with 100 staked, win, 900 winning, 45 commission and 855, which is 900 less
        // the 45.
        assertTrue(rows.get(0), rows.get(0).matches("Instant Worli \\| " + won + " \\| .* \\| 7 \\| 100 \\| win \\| 900 \\| 45 \\| 855"));

        Device.tap(history, "Lose");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(lost));

        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(pending));
    }

    @Test
    public void withoutInstantWorliBetsEachTabShowsItsEmptyText() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // A won regular bet gives the account history in another game, which the Instant Worli
        // tabs must not list.
        GamePage.settle(device, GamePage.bet(device, "regular", "Kalyan", "Single Digit", "Open", "7", "100"), "win", "900", "45");
        ActivityInstantWarliHistory history = Histories.open(dashboard, "llInstantWarliHistory", ActivityInstantWarliHistory.class);
        for (String tab : new String[]{"Win", "Lose", "My Bid"}) {
            Device.tap(history, tab);
            Histories.tap(history, "ivSearch");
            assertEquals(0, Histories.count(history));
            assertTrue(Histories.shows(history, "tvTransaction"));
        }
    }
}
