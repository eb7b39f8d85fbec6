/*
 * Covers a deposit through the Our UPI form, opened from the payment gateway page. openOurUpi
 * reaches the form for an amount, waits for the profile to fill it and types an email. The UPI
 * payment library's next result is set before the deposit tap. A confirmed payment updates the
 * profile, credits the wallet and approves the deposit. The second test sets no result and expects
 * the cancelled path: the cancel callback runs and nothing is credited.
 */
package com.pritador.project.os;

import static com.pritador.project.os.DepositTest.dialog;
import static com.pritador.project.os.DepositTest.message;
import static com.pritador.project.os.DepositTest.press;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

/** Deposit through "Our UPI" (OurUpiActivity, from the gateway page). */
@RunWith(RobolectricTestRunner.class)
public class OurUpiTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        // Clears the queued payment result, so a result set in one test cannot leak into the next.
        EasyUpiPayment.setNextResult(null);
        device.stop();
    }

    /** From the gateway page for amount: the Our-UPI form, prefilled from the profile, with the email typed in. */
    private OurUpiActivity openOurUpi(String amount) {
        ActivityWebViewPaymentGateway gateway = AutomaticDepositTest.openGateway(device, amount);
        tap(gateway, "layoutOurUpi");
        OurUpiActivity ourUpi = next(OurUpiActivity.class);
        // The first-name field turns disabled once the profile has filled it, which shows the form
        // is ready for input.
        waitFor(() -> !ourUpi.firstNameField.isEnabled());
        type(ourUpi, "email", device.username + "@example.com");
        return ourUpi;
    }

    @Test
    public void aPaymentTheUpiAppConfirmsIsCreditedToTheWallet() {
        OurUpiActivity ourUpi = openOurUpi("1000");
        EasyUpiPayment.setNextResult(TransactionStatus.SUCCESS);
        tap(ourUpi, "deposit_money");
        AlertDialog result = dialog();
        assertEquals("Your transaction is successful", message(result));
        assertEquals(1, device.backend.calls("update-profile"));
        assertEquals("1000", device.backend.wallet(device.username));
        // Both entries stay listed: the gateway's Automatic entry is still pending, and only the
        // Our UPI entry is approved.
        assertEquals(List.of("Automatic 1000 Pending", "OurUpi 1000 Approved"), device.backend.deposits(device.username));
        press(result, DialogInterface.BUTTON_POSITIVE);
        next(ActivityDashboard.class);
    }

    @Test
    public void aCancelledPaymentCreditsNothing() {
        OurUpiActivity ourUpi = openOurUpi("1000");
        // No result is queued here, and the screen reports the payment as cancelled.
        tap(ourUpi, "deposit_money");
        AlertDialog result = dialog();
        assertEquals("Your transaction is cancelled", message(result));
        assertEquals(1, device.backend.calls("our-upi-cancel-callback"));
        assertEquals("0", device.backend.wallet(device.username));
        assertEquals(List.of("Automatic 1000 Pending", "OurUpi 1000 Pending"), device.backend.deposits(device.username));
        press(result, DialogInterface.BUTTON_POSITIVE);
        next(ActivityDashboard.class);
    }
}
