/*
 * Exercises the deposit screen's Manual page. A transfer with its UTR is stored as a pending
 * deposit and leaves the wallet at zero. RpPay opens the gateway page named in the reply. Bad
 * input is stopped on the phone, and a reused UTR is refused by the backend. openManual switches
 * to the page and waits for its options; deposit fills the form and submits it. DepositTest
 * supplies the dialog and method helpers, and the backend double records each deposit as method,
 * amount, UTR and status.
 */
package com.pritador.project.os;

import static com.pritador.project.os.DepositTest.dialog;
import static com.pritador.project.os.DepositTest.message;
import static com.pritador.project.os.DepositTest.method;
import static com.pritador.project.os.DepositTest.press;
import static com.pritador.project.os.DepositTest.title;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Manual transfer with a UTR, and RpPay (ManualDepositFragment). */
@RunWith(RobolectricTestRunner.class)
public class ManualDepositTest {
    /**
     * A twelve-digit UTR that the form accepts; the eight-digit one in the refusal test is
     * rejected as invalid.
     */
    private static final String UTR = "412345678901";
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** The deposit screen's Manual page with its payment options loaded. */
    private static ManualDepositFragment openManual(ActivityDepositWithdrawal screen) {
        // Fetches the Automatic page first, so the screen is built before the Manual radio button
        // is tapped.
        method(screen, "Automatic");
        tap(screen, "rbManual");
        ManualDepositFragment manual = method(screen, "Manual");
        // The RpPay icon turning visible and paymentType being set both show that the options
        // reply has arrived; choosing an option sooner could be overwritten.
        waitFor(() -> manual.rpPayOptionIcon.getVisibility() == View.VISIBLE && manual.paymentType != null);
        return manual;
    }

    private static void deposit(ActivityDepositWithdrawal screen, String option, String utr, String amount) {
        // The option is tapped first, and it sets paymentType; the recorded method name comes from
        // it.
        tap(screen, option);
        type(screen, "etUtr", utr);
        type(screen, "etAmount", amount);
        tap(screen, "mbDeposit");
    }

    @Test
    public void aTransferWithItsUtrIsRecordedAndTheDialogLeadsHome() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        ManualDepositFragment manual = openManual(screen);
        deposit(screen, "ivPhonepe", UTR, "600");
        AlertDialog done = dialog();
        assertEquals("Deposit", title(done));
        assertEquals("Your deposit request of 600 has been received. It will be added to your wallet once the payment is verified.",
                message(done));
        assertEquals("Phonepe", manual.paymentType);
        assertEquals(List.of("Phonepe 600 " + UTR + " Pending"), device.backend.deposits(device.username));
        // The wallet stays at "0" because a manual transfer is only credited once the payment is
        // verified.
        assertEquals("0", device.backend.wallet(device.username));
        press(done, DialogInterface.BUTTON_POSITIVE);
        next(ActivityDashboard.class);
    }

    @Test
    public void aTransferIsRecordedWhenThePhoneCantGeocode() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        openManual(screen);
        // Geocoding.down makes the location lookup fail after the page has loaded. The deposit
        // must still be recorded, so the test waits on the stored record alone.
        Device.Geocoding.down = true;
        deposit(screen, "ivPhonepe", UTR, "600");
        waitFor(() -> device.backend.deposits(device.username).equals(List.of("Phonepe 600 " + UTR + " Pending")));
    }

    @Test
    public void rpPayOpensTheGatewayPageTheReplyNames() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        openManual(screen);
        tap(screen, "ivRpPay");
        type(screen, "etAmount", "1000");
        tap(screen, "mbDeposit");
        AppWebView page = next(AppWebView.class);
        Intent opened = page.getIntent();
        assertEquals("ManualDepositRpUpi", opened.getStringExtra("type"));
        // The web view loads exactly the URL passed in the game_url extra.
        assertEquals(opened.getStringExtra("game_url"), shadowOf(page.webView).getLastLoadedUrl());
        // RpPay sends no UTR, so its record has only method, amount and status.
        assertEquals(List.of("RpPay 1000 Pending"), device.backend.deposits(device.username));
    }

    @Test
    public void aMissingOrShortUtrOrAnAmountOutOfLimitsSendsNothingAndAUsedUtrIsRefused() {
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        openManual(screen);
        // An empty UTR, then an eight-digit one, then an amount of 30000 (above the 300 to 25000
        // range) are each refused with their own toast.
        deposit(screen, "ivGpay", "", "500");
        assertEquals("Please Enter Utr Number", ShadowToast.getTextOfLatestToast());
        deposit(screen, "ivGpay", "41234567", "500");
        assertEquals("Please Enter Valid Utr Number", ShadowToast.getTextOfLatestToast());
        deposit(screen, "ivGpay", UTR, "30000");
        assertEquals("Please enter an amount between ₹300 and ₹25000", ShadowToast.getTextOfLatestToast());
        // No test-utr call was made, so all three checks run on the phone before any request is
        // sent.
        assertEquals(0, device.backend.calls("test-utr"));

        // A valid deposit is made first so that its UTR counts as used for the second attempt.
        deposit(screen, "ivGpay", UTR, "500");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        ActivityDashboard dashboard = next(ActivityDashboard.class);
        tap(dashboard, "txt_wallet");
        ActivityDepositWithdrawal again = next(ActivityDepositWithdrawal.class);
        openManual(again);
        // The same UTR with another option and amount is refused by the backend, so the record
        // list below still has only the first deposit.
        deposit(again, "ivUpi", UTR, "700");
        waitFor(() -> "UTR number is invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("Gpay 500 " + UTR + " Pending"), device.backend.deposits(device.username));
    }
}
