/*
 * Tests the drawer's two bonus switches. sbw turns on playing with the sports bonus. bw moves the
 * bonus wallet into the main wallet and turns sbw off. The first test follows a 100 bonus into the
 * main wallet and checks the labels, both switches and the backend. The second sets a 12.50 signup
 * bonus and checks that no transfer request goes out and bw stays on.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pritador.game.superbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.HomeRoutes;

/** The drawer's bonus switches (DepositBonusClickListener, SportsBonusToggleListener). */
@RunWith(RobolectricTestRunner.class)
public class BonusWalletTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Current text of a dashboard TextView by resource id.
     */
    private static String text(ActivityDashboard dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void theBonusWalletMovesToTheMainWallet() {
        ActivityDashboard dashboard = DashboardTest.signedIn(device);
        DashboardTest.openDrawer(dashboard);
        // sbw is switched on first so the test can show that bw's transfer switches it off.
        tap(dashboard, "sbw");
        assertEquals("Playing With Sports Bonus", ShadowToast.getTextOfLatestToast());

        tap(dashboard, "bw");
        // Checked before any wait, so sbw has to be off as soon as bw is tapped, not only after
        // the transfer reply.
        assertFalse(((SwitchCompat) dashboard.findViewById(R.id.sbw)).isChecked());
        waitFor(() -> "Bonus Amount Transferred To Main Wallet Successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(dashboard, R.id.tvBonusWallet).equals("0"));
        // 0 in the main wallet plus the 100 bonus gives 100. Both main-wallet labels and the
        // backend must agree, and the bonus wallet must be 0.
        assertEquals("100", text(dashboard, R.id.tvMainWallet));
        assertEquals("100", text(dashboard, R.id.wallet_text_vs));
        assertFalse(((SwitchCompat) dashboard.findViewById(R.id.bw)).isChecked());
        assertEquals("100", device.backend.wallet(device.username));
        assertEquals("0", device.backend.bonusWallet(device.username));
    }

    @Test
    public void aBonusThatIsNotAWholeNumberIsNotSent() {
        HomeRoutes.setSignupBonus(device.backend, "12.50");
        ActivityDashboard dashboard = DashboardTest.signedIn(device);
        DashboardTest.openDrawer(dashboard);
        assertEquals("12.50", text(dashboard, R.id.tvBonusWallet));
        tap(dashboard, "bw");
        // Runs everything the tap posted to the main looper, so the checks below see the tap's
        // full effect and not a request still waiting to be sent.
        shadowOf(Looper.getMainLooper()).idle();
        // For 12.50 the switch stays on, no bonus-wallet-transfer call is made and the backend
        // bonus is unchanged.
        assertTrue(((SwitchCompat) dashboard.findViewById(R.id.bw)).isChecked());
        assertEquals(0, device.backend.calls("bonus-wallet-transfer"));
        assertEquals("12.50", device.backend.bonusWallet(device.username));
    }
}
