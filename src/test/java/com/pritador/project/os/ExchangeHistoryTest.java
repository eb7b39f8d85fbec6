/*
 * After sign-in and a 1000 deposit, places one exchange back bet that is settled as a win and one
 * lay bet settled as a loss. It then opens the exchange history from the dashboard and checks the
 * rows each tab lists. After every tab change the test taps ivSearch before reading rows.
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

/** Exchange bet history win / loss / my bid (ActivityExchangeHistory). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryTest {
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
    public void eachTabListsTheExchangeBetsOfItsResult() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        String won = GamePage.bet(device, "exchange", "India v Australia", "India", "back", "1", "100");
        // The win row below shows 181, which is the 190 passed here less the 9.
        GamePage.settle(device, won, "win", "190", "9");
        String lost = GamePage.bet(device, "exchange", "Mumbai v Chennai", "Chennai", "lay", "1", "50");
        GamePage.settle(device, lost, "lose", "0", "0");
        // Opened from the dashboard that the deposit returned.
        ActivityExchangeHistory history = Histories.open(dashboard, "llExchangeHistory", ActivityExchangeHistory.class);

        Histories.tap(history, "ivSearch");
        List<String> rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches(".* \\| " + won + " \\| 181 \\| credit \\| win \\| 9"));

        Device.tap(history, "Loss");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // The lost lay bet shows its 50 stake as a debit, along with its match, its runner and its
        // side.
        assertTrue(rows.get(0), rows.get(0).matches(".* \\| " + lost + " \\| 50 \\| debit \\| 1 \\| Mumbai v Chennai \\| Chennai \\| 50 \\| lay"));

        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        // My Bid lists both bets, whichever way they settled.
        assertEquals(2, Histories.count(history));
    }
}
