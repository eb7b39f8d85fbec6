/*
 * Opens the highest winners screen from the drawer and checks that it asks the backend once and
 * shows the reply as an empty list.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.openDrawer;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The highest winners (ActivityHighestWinners, ActivityWinnersCallback, HighestWinnersAdapter). */
@RunWith(RobolectricTestRunner.class)
public class ActivityHighestWinnersTest {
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
    public void theDrawerOpensTheWinnersTheBackendCounts() {
        ActivityDashboard dashboard = device.signIn();
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "Highest winners");
        ActivityHighestWinners winners = next(ActivityHighestWinners.class);
        // nobody has won a bet on a new stand-in: the list the reply fills is shown, and empty
        waitFor(() -> winners.winnersRecycler.getAdapter() != null);
        // A count of exactly one shows the screen asked for winners once while opening.
        assertEquals(1, device.backend.calls("highest-winners"));
        // Checking both the list field and the adapter's count ties what is shown to the list the
        // reply filled.
        assertTrue(winners.winnerList.isEmpty());
        assertEquals(0, winners.winnersRecycler.getAdapter().getItemCount());
    }
}
