/*
 * Places two lottery bets and settles one as a win and one as a loss. It then opens Lottery
 * History from the Reports grid and checks each tab. Win and Loss each list only their own ticket,
 * as a row of bet id, time, amount, result and game, type and number. My Bid lists both tickets.
 * Each tab needs a search tap before its rows are read.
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

/** Lottery history win / loss / my bid (ActivityLotteryHistory), opened from the Reports grid. */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryTest {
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
    public void eachTabListsTheLotteryTicketsOfItsResult() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        // bet returns the bet's id, which the settle call and the history row both use.
        String won = GamePage.bet(device, "lottery", "Lucky 7", "Ticket", "", "777", "100");
        GamePage.settle(device, won, "win", "500", "0");
        String lost = GamePage.bet(device, "lottery", "Golden 5", "Ticket", "", "55555", "50");
        GamePage.settle(device, lost, "lose", "0", "0");
        ActivityLotteryHistory history = Histories.openFromGrid(dashboard, "Lottery History", ActivityLotteryHistory.class);

        Histories.tap(history, "ivSearch");
        List<String> rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // The .* skips the row's time. The row itself is the assertion message, so a failed match
        // prints the real text.
        assertTrue(rows.get(0), rows.get(0).matches(won + " \\| .* \\| 500 \\| Win \\| Lucky 7 Ticket 777"));

        Device.tap(history, "Loss");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches(lost + " \\| .* \\| 50 \\| Loss \\| Golden 5 Ticket 55555"));

        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        // Both settled tickets show under My Bid, so its count is two.
        assertEquals(2, Histories.count(history));
    }
}
