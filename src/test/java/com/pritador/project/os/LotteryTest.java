/*
 * Checks that the Lottery tab's menu item opens the lottery web page for the signed-in player. The
 * loaded URL must start with the backend address, the lottery path, the player's dp id and a token
 * query.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lottery, from the Lottery tab (LotteryFragment, LotteryMenuAdapter, LotteryClickListener) in LotteryActivity. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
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
    public void theLotteryTabOpensTheLotteryForThePlayer() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        // Lottery is one of the game tabs the wait above is for, so it can only be tapped now.
        tap(dashboard, "Lottery");
        tap(dashboard, "ivMenuItemIcon");
        LotteryActivity lottery = next(LotteryActivity.class);
        waitFor(() -> shadowOf(lottery.webView).getLastLoadedUrl() != null);
        // The user query carries the backend's dpId for the player, not the username, so the id
        // must come from the backend double.
        assertTrue(shadowOf(lottery.webView).getLastLoadedUrl().startsWith(
                device.backend.url() + "static/lottery?user=" + device.backend.dpId(device.username) + "&token="));
    }
}
