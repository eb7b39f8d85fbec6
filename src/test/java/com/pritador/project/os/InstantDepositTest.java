/*
 * Drives instant deposit from the dashboard icon through ActivityInstantDeposit's form, one test
 * per deposit kind the operator can set (3 by default, 7, 6), plus the hidden icon, a failed
 * geocode and the form's own checks. openInstant waits until the form has read its settings, and
 * deposit fills and submits it. Outcomes are read from the screen that opens, the dialog or toast
 * shown, and the deposits and calls the backend recorded.
 */
package com.pritador.project.os;

import static com.pritador.project.os.DepositTest.dialog;
import static com.pritador.project.os.DepositTest.message;
import static com.pritador.project.os.DepositTest.title;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pritador.game.superbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.DepositRoutes;

/** Instant deposit from the dashboard's instant-deposit icon (ActivityInstantDeposit, InstantDepositFragment). */
@RunWith(RobolectricTestRunner.class)
public class InstantDepositTest {
    /**
     * Typed into the form and expected back in each recorded deposit line, so both uses change
     * together.
     */
    private static final String UPI_ID = "ravi.kumar@okaxis";
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** Signs in and opens instant deposit from the dashboard; its form, once the kind the operator set is known. */
    private InstantDepositFragment openInstant(ActivityInstantDeposit[] screen) {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "ivInstantDeposit");
        screen[0] = next(ActivityInstantDeposit.class);
        InstantDepositFragment form = (InstantDepositFragment) screen[0].getSupportFragmentManager()
                .findFragmentById(R.id.instantDepositFragment);
        // The settings come from a backend reply; a non-zero kind, the 25000 maximum and a payee
        // VPA together mean the form is ready and depositType can be asserted.
        waitFor(() -> form.depositType != 0 && form.maxAmount == 25000 && form.payeeVpa != null);
        return form;
    }

    /** Fills the form (UPI type by its place in the list, 0 = none chosen) and taps Deposit. */
    private static void deposit(ActivityInstantDeposit screen, InstantDepositFragment form, int upiType, String amount) {
        form.upiTypeSpinner.setSelection(upiType);
        // Idling delivers the spinner's selection callback before the fields are typed and Deposit
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, "txtUpi", UPI_ID);
        type(screen, "etAmount", amount);
        tap(screen, "mbDeposit");
    }

    @Test
    public void theIconIsHiddenWhileTheOperatorHasInstantDepositOff() {
        // Switched off before sign-in, so the dashboard reads the setting from its first
        // payment-show-hide reply.
        DepositRoutes.switchDepositMethod(device.backend, "Instant", false);
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> device.backend.calls("payment-show-hide") > 0 && device.backend.inFlight() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dashboard.findViewById(R.id.ivInstantDeposit).getVisibility());
    }

    @Test
    public void theWebPaymentKindOpensThePaymentPageTheReplyGives() {
        ActivityInstantDeposit[] screen = new ActivityInstantDeposit[1];
        InstantDepositFragment form = openInstant(screen);
        assertEquals(3, form.depositType);
        deposit(screen[0], form, 1, "1000");
        AppWebView page = next(AppWebView.class);
        assertEquals("InstantDeposit", page.getIntent().getStringExtra("type"));
        assertEquals(page.getIntent().getStringExtra("game_url"), shadowOf(page.webView).getLastLoadedUrl());
        // The backend lists the deposit as one line: here the web kind, 1000 and the typed UPI id,
        // still pending.
        assertEquals(List.of("Instant web 1000 " + UPI_ID + " Pending"), device.backend.deposits(device.username));
    }

    @Test
    public void thePaymentPageOpensWhenThePhoneCantGeocode() {
        ActivityInstantDeposit[] screen = new ActivityInstantDeposit[1];
        InstantDepositFragment form = openInstant(screen);
        // Geocoding is turned off only after the form is ready, just before Deposit, and the
        // payment page must still open.
        Device.Geocoding.down = true;
        deposit(screen[0], form, 1, "1000");
        next(AppWebView.class);
    }

    @Test
    public void theCollectRequestKindSendsARequestToTheUpiId() {
        // Kind 7 is set before the form opens so openInstant loads it; UPI type 2 is picked for
        // this kind.
        DepositRoutes.setInstantDepositKind(device.backend, 7);
        ActivityInstantDeposit[] screen = new ActivityInstantDeposit[1];
        InstantDepositFragment form = openInstant(screen);
        deposit(screen[0], form, 2, "2000");
        AlertDialog sent = dialog();
        assertEquals("UPI Notification", title(sent));
        assertEquals(List.of("Instant collect 2000 " + UPI_ID + " Pending"), device.backend.deposits(device.username));
    }

    @Test
    public void theUpiAppKindNeedsTheChosenAppAndACancelledPaymentIsReported() {
        DepositRoutes.setInstantDepositKind(device.backend, 6);
        ActivityInstantDeposit[] screen = new ActivityInstantDeposit[1];
        InstantDepositFragment form = openInstant(screen);
        deposit(screen[0], form, 1, "1500");
        // The first tap ends in this toast while the UPI app's package is missing; installing the
        // package and tapping again lets the payment start.
        waitFor(() -> "PhonePe is not installed in device.".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        shadowOf(screen[0].getPackageManager()).installPackage(phonePe);
        tap(screen[0], "mbDeposit");
        AlertDialog result = dialog();
        // No successful result is queued for the payment here; the app shows the cancellation,
        // reports it to the backend once and leaves the wallet at 0.
        assertEquals("Your transaction is cancelled", message(result));
        assertEquals(1, device.backend.calls("our-upi-cancel-callback"));
        assertEquals("0", device.backend.wallet(device.username));
    }

    @Test
    public void noUpiTypeNoAmountOrAnAmountOutOfLimitsSendsNothing() {
        ActivityInstantDeposit[] screen = new ActivityInstantDeposit[1];
        InstantDepositFragment form = openInstant(screen);
        // Three failing inputs in turn: no UPI type (index 0), an empty amount, and 200, under the
        // 300 minimum. Each is rejected with its toast, matched verbatim, and
        // paygpay-instant-payment is never called.
        deposit(screen[0], form, 0, "1000");
        assertEquals("Please Select UPI Type", ShadowToast.getTextOfLatestToast());
        deposit(screen[0], form, 3, "");
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        deposit(screen[0], form, 3, "200");
        assertEquals("Amount should be minimum 300 - maximum  25000", ShadowToast.getTextOfLatestToast());
        assertEquals(0, device.backend.calls("paygpay-instant-payment"));
    }
}
