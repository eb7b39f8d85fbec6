/*
 * Checks that every history entry point opens its screen: the History tab's rows and the Reports
 * tab's grid tiles. Both tests sign in, switch tab, wait for the reply that lays the menu out,
 * then click each entry in ROWS order and wait for the matching activity to start.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.Device.waitForStart;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history menus (HistoryFragment's rows, HistoryFragmentDynamic's grid) open the history screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryMenuTest {
    /** The screens of the history tabs the stand-in shows, by id 1..10. */
    private static final Class<?>[] ROWS = {ActivityGameHistory.class, ActivityRegularBazarHistory.class,
            ActivityKingGameReports.class, ActivityStarLineReports.class, ActivityExchangeHistory.class,
            ActivityLotteryHistory.class, ActivityDepositWithdrawal.class, ActivityWithdrawal.class,
            WalletsReport.class, ActivityInstantWarliHistory.class};
    /**
     * View id names of the History rows, index for index with ROWS; the loop reads both arrays by
     * one index up to ROWS.length, so they must keep the same order and length.
     */
    private static final String[] ROW_IDS = {"llLiveGamesHistory", "llRegularBazarHistory", "llKingBazarHistory",
            "llStarLineHistory", "llExchangeHistory", "llLotteryHistory", "llDepositRequest", "llWithdrawRequest",
            "llAccountStatement", "llInstantWarliHistory"};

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
    public void eachHistoryRowOpensItsScreen() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "nav_history");
        // Taps start only once exactly one app-history-show-hide call was made and nothing is
        // still in flight, so the rows' visibility is settled.
        waitFor(() -> device.backend.calls("app-history-show-hide") == 1 && device.backend.inFlight() == 0);
        for (int i = 0; i < ROWS.length; i++) {
            tap(dashboard, ROW_IDS[i]);
            Intent opened = waitForStart(ROWS[i]);
            // The Deposit Request row opens ActivityDepositWithdrawal and must pass hide_withdraw
            // as true; without the extra the read falls back to false and the assertion fails.
            if (ROWS[i] == ActivityDepositWithdrawal.class)
                assertTrue(opened.getBooleanExtra("hide_withdraw", false));
        }
    }

    @Test
    public void eachHistoryTileOpensItsScreen() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "nav_reports");
        RecyclerView grid = dashboard.findViewById(R.id.rvHistory);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == ROWS.length);
        for (int i = 0; i < ROWS.length; i++) {
            // Only bound tiles have view holders, so each position is scrolled into view and the
            // looper idled before findViewHolderForAdapterPosition, which returns null for unbound
            // ones.
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivHistoryIcon).performClick();
            // the grid's Withdraw Request tile opens the deposit and withdraw screen too
            waitForStart(i == 7 ? ActivityDepositWithdrawal.class : ROWS[i]);
        }
    }
}
