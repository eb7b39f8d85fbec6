/*
 * Checks the account statement after a deposit and a settled winning bet, then the fund requests
 * tab. It also checks that a from-date after the to-date gives an empty list with the no-data
 * label. Row counts are compared with what HistoryRoutes reports from the backend.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import backend.HistoryRoutes;

/** The account statement and the fund requests between dates (WalletsReport, FundHistory, FundRequests). */
@RunWith(RobolectricTestRunner.class)
public class WalletsReportTest {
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
    public void theStatementListsTheWalletsMovementsNewestFirstAndRequestsTheFundRequests() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        GamePage.settle(device, GamePage.bet(device, "regular", "Kalyan", "Jodi", "", "45", "100"), "win", "950", "50");
        WalletsReport report = Histories.open(dashboard, "llAccountStatement", WalletsReport.class);
        // The wallet label is awaited at 1800: 1000 deposited, minus the 100 bet, plus the 900
        // credited on the win.
        Device.waitFor(() -> ((TextView) report.findViewById(com.pritador.game.superbook.R.id.wallet_text_v_payment_wallet))
                .getText().toString().equals("1800"));

        Histories.tap(report, "ivSearch");
        List<String> rows = Histories.rows(report);
        // Newest first means the win, the latest movement, is the top row.
        assertTrue(rows.get(0), rows.get(0).contains("Win | Kalyan | 900.0 | 0.0 | 50"));
        // The list shows at most ten rows, so the expected count is the backend's movements capped
        // at 10: 14 movements give 10, 3 give 3.
        assertEquals(Math.min(10, HistoryRoutes.movements(device.backend, device.username)), Histories.count(report));

        Device.tap(report, "Requests");
        Histories.tap(report, "ivSearch");
        // Fund request rows show the user's mobile.
        assertTrue(Device.shows(report, device.mobile));
        assertEquals(HistoryRoutes.fundRequests(device.backend, device.username), Histories.count(report));
    }

    @Test
    public void aFromDateAfterTheToDateListsNothing() {
        device.signIn();
        ActivityDashboard dashboard = GamePage.deposit(device, "1000");
        GamePage.bet(device, "regular", "Kalyan", "Jodi", "", "45", "100");
        WalletsReport report = Histories.open(dashboard, "llAccountStatement", WalletsReport.class);
        // A from-date of yesterday still covers today's bet, so rows are shown and the no-data
        // label is hidden.
        Histories.pick(report, "tvFromDate", "cvFromDate", LocalDate.now().minusDays(1));
        Histories.tap(report, "ivSearch");
        assertFalse(Histories.shows(report, "live_orders_info_tv_his"));

        // A from-date of tomorrow lies after the to-date, so the search must return no rows and
        // show the no-data label.
        Histories.pick(report, "tvFromDate", "cvFromDate", LocalDate.now().plusDays(1));
        Histories.tap(report, "ivSearch");
        assertEquals(0, Histories.count(report));
        assertTrue(Histories.shows(report, "live_orders_info_tv_his"));
    }
}
