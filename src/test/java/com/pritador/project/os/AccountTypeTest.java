package com.pritador.project.os;

import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GameRoutes;

/**
 * The account-type gate (check-account-type) in front of every game the dashboard
 * opens: only a main account (1) opens one; a bonus account (2) is warned, any other type gets
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTypeTest {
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
    public void anAccountThatMayNotPlayOpensNoGame() {
        ActivityDashboard dashboard = device.signIn();
        GameRoutes.setAccountType(device.backend, device.username, 0);
        tapEveryGame(dashboard, () -> { });
    }

    @Test
    public void aBonusAccountIsWarnedInsteadOfOpeningAGame() {
        ActivityDashboard dashboard = device.signIn();
        GameRoutes.setAccountType(device.backend, device.username, 2);
        tapEveryGame(dashboard, () -> {
            AlertDialog warning = DepositTest.dialog();
            assertEquals("Wallet", DepositTest.title(warning));
            assertTrue(DepositTest.message(warning).startsWith("Bonus amount not applicable"));
            DepositTest.press(warning, DialogInterface.BUTTON_POSITIVE);
        });
    }

    /** Taps each game entry and runs afterEach on its reply; none of them opens a game. */
    private void tapEveryGame(ActivityDashboard dashboard, Runnable afterEach) {
        waitFor(() -> shows(dashboard, "Kalyan") && shows(dashboard, "Regular\nBazar") && shows(dashboard, "Casino"));
        // {tab to open first or null, entry}: a bazar card, the King Bazar tile, the Satta tab's King
        // Bazar, a casino lobby, a slots provider, a Worli table, the lottery
        String[][] entries = {{null, "Kalyan"}, {null, "layout_king_bazar"}, {null, "ivMenuItemTxt"},
                {"Casino", "Top Games"}, {"Slots", "spribe"}, {"Matka", "Red-Table"}, {"Lottery", "ivMenuItemIcon"}};
        for (String[] entry : entries) {
            if (entry[0] != null) {
                tap(dashboard, entry[0]);
                waitFor(() -> shows(dashboard, entry[1]));
            }
            int asked = device.backend.calls("check-account-type");
            tap(dashboard, entry[1]);
            waitFor(() -> device.backend.calls("check-account-type") > asked && device.backend.inFlight() == 0);
            afterEach.run();
        }
        long replied = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > replied);
        Application app = ApplicationProvider.getApplicationContext();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
