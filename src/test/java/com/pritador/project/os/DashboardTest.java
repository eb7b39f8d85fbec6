/*
 * Tests the dashboard. signedIn waits for the wallet reply, openDrawer slides the END drawer open,
 * and popups counts the promo dialogs shown. The main test checks the popup shows once, then the
 * banner, tabs, bazar grid, each game tile, the drawer's account details and each drawer entry. It
 * ends by closing the drawer. Two further tests cover a phone that cannot geocode and an empty
 * wallet reply.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.Device.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pritador.game.superbook.R;
import com.pritador.project.os.paymero.LiveResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.HomeRoutes;
import utils.AppUtils;

/** The dashboard (ActivityDashboard with HomeFragment, its tabs, bazar grid and drawer). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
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
     * Taps the menu icon and lets the END drawer slide open. Robolectric draws no frames, so each
     * step of the slide is taken here as a frame's draw pass would (computeScroll).
     */
    static void openDrawer(ActivityDashboard dashboard) {
        tap(dashboard, "drawer_open");
        // Calling computeScroll repeatedly advances the slide until the drawer reports open.
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.END);
        });
    }

    /** The dashboard once the wallet reply is shown (sign-in leads there). */
    static ActivityDashboard signedIn(Device device) {
        ActivityDashboard dashboard = device.signIn();
        // Waits for a wallet-balance call with nothing still in flight, then for the bonus label
        // to show something other than 0. Callers then see the reply's values.
        waitFor(() -> device.backend.calls("wallet-balance") > 0 && device.backend.inFlight() == 0);
        waitFor(() -> !((TextView) dashboard.findViewById(R.id.tvBonusWallet)).getText().toString().equals("0"));
        return dashboard;
    }

    /** The popups shown so far (HomeFragment.showPopupDialog). */
    private static long popups() {
        // Only the promo popup has an mbClickNow view, so it is told apart from other dialogs that
        // way. getShownDialogs keeps every dialog shown so far, so the count is cumulative.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.mbClickNow) != null).count();
    }

    @Test
    public void theDashboardShowsTheAccountAndLeadsToItsScreens() {
        ActivityDashboard dashboard = signedIn(device);
        // the popup showed once after the sign-in (Device.signIn closed it), and not on a later visit
        assertEquals(1, popups());
        int asked = device.backend.calls("scrolling-banner");
        // Relaunches the dashboard and waits for a new scrolling-banner call, so HomeFragment has
        // loaded again. A popup shown on this visit would raise the count above 1.
        Device.launch(ActivityDashboard.class);
        waitFor(() -> device.backend.calls("scrolling-banner") > asked && device.backend.inFlight() == 0);
        assertEquals(1, popups());
        assertTrue(shows(dashboard, "Welcome! Results are declared on time, every day."));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ivInstantDeposit).getVisibility());
        // The pager has 5 pages and the tab bar has 6 tabs, with Casino third at index 2.
        assertEquals(5, ((ViewPager) dashboard.findViewById(R.id.vpDashboard)).getAdapter().getCount());
        TabLayout tabs = dashboard.findViewById(R.id.tablayout_menu);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Casino", tabs.getTabAt(2).getText().toString());
        waitFor(() -> ((RecyclerView) dashboard.findViewById(R.id.bazar_rview)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) dashboard.findViewById(R.id.bazar_rview)).getAdapter().getItemCount());
        assertTrue(shows(dashboard, "Kalyan"));
        tap(dashboard, "txt_wallet");
        // The extra's default is true, so a missing hide_withdraw extra fails this check the same
        // way true would.
        assertFalse(waitForStart(ActivityDepositWithdrawal.class).getBooleanExtra("hide_withdraw", true));
        // The tiles and activity classes pair by index. King bazar and star line both open
        // AppWebView.
        String[] tiles = {"layout_king_bazar", "layout_star_line", "llExchange", "llLottery", "txt_check_live_result"};
        Class<?>[] games = {AppWebView.class, AppWebView.class, SportsBookSelectionActivity.class, LotteryActivity.class,
                LiveResultActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(dashboard, tiles[i]);
            waitForStart(games[i]);
        }

        // The drawer shows the user's name and mobile, a referral code equal to the backend dp id,
        // and a bonus of 100.
        openDrawer(dashboard);
        assertTrue(shows(dashboard, "Ravi"));
        assertTrue(shows(dashboard, device.mobile));
        assertTrue(shows(dashboard, "Referral Code: " + device.backend.dpId(device.username)));
        assertEquals("100", ((TextView) dashboard.findViewById(R.id.tvBonusWallet)).getText().toString());
        String[] entries = {"Daily bhav", "How to play", "Tutorials", "Highest winners", "Jodi chart", "Panel chart", "Yaar Pay deposit"};
        Class<?>[] screens = {DailyBhav.class, HowToPlay.class, ActivityTutorials.class, ActivityHighestWinners.class,
                JodiCharts.class, PanelCharts.class, PaymentYarDeposit.class};
        for (int i = 0; i < entries.length; i++) {
            tap(dashboard, entries[i]);
            waitForStart(screens[i]);
        }
        // Waits until no part of the drawer is visible, not just until it stops counting as open,
        // so the slide closes fully.
        tap(dashboard, "drawer_close");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.END);
        });
    }

    @Test
    public void homeAsksForTheDepositMethodsWhenThePhoneCantGeocode() {
        ActivityDashboard dashboard = signedIn(device);
        // Geocoding fails only after sign-in, so going home still has to ask for
        // payment-show-hide.
        Device.Geocoding.down = true;
        int asked = device.backend.calls("payment-show-hide");
        tap(dashboard, "nav_home");
        waitFor(() -> device.backend.calls("payment-show-hide") > asked);
    }

    @Test
    public void anEmptyWalletReplyLeavesTheStoredWalletAndSaysSo() {
        ActivityDashboard dashboard = signedIn(device);
        // After closeAccount the wallet reply is empty. The app toasts that, keeps the stored
        // sp_wallet at 0 and blanks the bonus label.
        HomeRoutes.closeAccount(device.backend, device.username);
        tap(dashboard, "nav_home");
        waitFor(() -> ShadowToast.shownToastCount() > 0 && "Wallet Balance not Found!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", AppUtils.getPrefs(dashboard).getString("sp_wallet", null));
        assertEquals("", ((TextView) dashboard.findViewById(R.id.tvBonusWallet)).getText().toString());
    }
}
