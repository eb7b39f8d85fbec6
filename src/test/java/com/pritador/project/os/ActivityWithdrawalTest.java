/*
 * Drives a signed-in device through a 2000 deposit, a 1500 withdrawal, the history's
 * withdraw-request list and its cancel button, then checks both the screen and the backend's
 * records. Each test gets a fresh Device from Device.start in setUp and stops it in tearDown, so
 * no state carries between tests.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.pritador.project.os.ui.CancelWithdrawFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** See withdraw requests and cancel one (ActivityWithdrawal, CancelWithdrawFragment). */
@RunWith(RobolectricTestRunner.class)
public class ActivityWithdrawalTest {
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
    public void aPendingWithdrawalIsListedAndCancelledBackIntoTheWallet() {
        ActivityDashboard dashboard = device.signIn();
        // The wallet starts this test at 2000 and drops to 2000 − 1500 = 500 after the withdrawal,
        // which is the label value the next wait looks for.
        WithdrawalFragmentTest.deposit(device, dashboard, "2000");
        WithdrawalFragmentTest.withdraw(device, dashboard, "1500");

        tap(dashboard, "nav_history");
        tap(dashboard, "llWithdrawRequest");
        ActivityWithdrawal requests = next(ActivityWithdrawal.class);
        CancelWithdrawFragment list = (CancelWithdrawFragment) requests.getSupportFragmentManager()
                .findFragmentById(com.pritador.game.superbook.R.id.fragmentCancelWithdraw);
        // Waits on both the wallet label and the request list because each is filled in
        // asynchronously. Reading either one alone could see it before it is ready.
        waitFor(() -> "500".equals(requests.walletText.getText().toString()) && list.withdrawRequests.size() == 1);
        assertEquals("1500", list.withdrawRequests.get(0).getDebited());

        // The one request is the only row, so this tap cancels the 1500 withdrawal.
        tap(requests, "btnCancel");
        waitFor(() -> "Withdraw Request Cancelled".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.withdrawRequests.isEmpty() && list.emptyText.getVisibility() == View.VISIBLE);
        // Cancelling returns the 1500, so the backend wallet goes back to 500 + 1500 = 2000. The
        // withdrawal stays on record marked Cancelled rather than being removed.
        assertEquals("2000", device.backend.wallet(device.username));
        assertEquals(List.of("1500 Cancelled"), device.backend.withdrawals(device.username));
    }
}
