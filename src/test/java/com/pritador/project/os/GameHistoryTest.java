/*
 * After sign-in and a 1000 deposit, settles three live-game bets: Teen Patti as a win and Andar
 * Bahar as a cancel under "casino", and Roulette as a win under "wac". It then opens the live-game
 * history and checks each result tab. The provider radio starts on the one that lists the "casino"
 * bets, so Roulette is absent until rbWAC is tapped. ivSearch is tapped after every change before
 * rows are read.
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

/** Live casino bet history, win / cancel / my bid, SSG or WAC (ActivityGameHistory). */
@RunWith(RobolectricTestRunner.class)
public class GameHistoryTest {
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
    public void eachTabListsTheCasinoBetsOfItsResultForTheChosenProvider() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        GamePage.settle(device, GamePage.bet(device, "casino", "Teen Patti", "Teen Patti", "", "", "100"), "win", "190", "0");
        GamePage.settle(device, GamePage.bet(device, "casino", "Andar Bahar", "Andar Bahar", "", "", "50"), "cancel", "0", "0");
        // Placed under "wac", so it only shows up after the switch to rbWAC below.
        GamePage.settle(device, GamePage.bet(device, "wac", "Roulette", "Roulette", "", "", "20"), "win", "700", "0");
        ActivityGameHistory history = Histories.open(dashboard, "llLiveGamesHistory", ActivityGameHistory.class);

        Histories.tap(history, "ivSearch");
        List<String> rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // The win row ends with the 190 passed to settle.
        assertTrue(rows.get(0), rows.get(0).matches("Teen Patti \\| .* \\| WIN \\| 190"));

        Device.tap(history, "Cancel");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        // A cancelled bet shows its 50 stake instead of a payout.
        assertTrue(rows.get(0), rows.get(0).matches("Andar Bahar \\| .* \\| CANCEL \\| 50"));

        Device.tap(history, "My Bid");
        Histories.tap(history, "ivSearch");
        // Two, not three: the Roulette bet belongs to the other provider.
        assertEquals(2, Histories.count(history));

        Device.tap(history, "rbWAC");
        // The tab is chosen again after switching provider, before the next search.
        Device.tap(history, "Win");
        Histories.tap(history, "ivSearch");
        rows = Histories.rows(history);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("Roulette \\| .* \\| WIN \\| 700"));
    }
}
