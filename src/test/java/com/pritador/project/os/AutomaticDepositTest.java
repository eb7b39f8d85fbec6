/*
 * Tests the Automatic deposit page and the payment gateway screen it opens. openAutomatic and
 * openGateway are helpers other tests reuse. The first waits until the page has asked for its
 * limits and shows the balance. The second then enters an amount, ticks the terms, taps pay and
 * waits for the gateway's HTML and UPI id. page returns the HTML the gateway last loaded with
 * loadDataWithBaseURL, so tests can search it and hand its links to the shadow WebView client.
 * Setting Device.Geocoding.down in one test checks that the flow still works when geocoding fails.
 */
package com.pritador.project.os;

import static com.pritador.project.os.DepositTest.method;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Deposit through the automatic payment gateway (AutomaticDepositFragment, ActivityWebViewPaymentGateway). */
@RunWith(RobolectricTestRunner.class)
public class AutomaticDepositTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** The deposit screen's Automatic page, once its limits and balance are in. */
    static ActivityDepositWithdrawal openAutomatic(Device device) {
        // Builds on DepositTest.openDeposit, then waits for the fragment tagged Automatic to have
        // a view.
        ActivityDepositWithdrawal screen = DepositTest.openDeposit(device);
        AutomaticDepositFragment automatic = method(screen, "Automatic");
        // Waits for the limits request and the balance label before returning. The amount checks
        // in the limits test depend on the server's minimum and maximum being in place.
        waitFor(() -> device.backend.calls("automatic-limit-options") > 0
                && automatic.walletText.getText().toString().equals("Available Balance is 0"));
        return screen;
    }

    /** Pays amount on the Automatic page with the terms accepted; the gateway page, once loaded. */
    static ActivityWebViewPaymentGateway openGateway(Device device, String amount) {
        ActivityDepositWithdrawal screen = openAutomatic(device);
        type(screen, "edit_amount_edt_deposit", amount);
        tap(screen, "checkBox");
        tap(screen, "llLaunchPaymentGateway");
        ActivityWebViewPaymentGateway gateway = next(ActivityWebViewPaymentGateway.class);
        // Waits for both the page HTML and the UPI id, because the tests read each of them.
        waitFor(() -> shadowOf(gateway.webView).getLastLoadDataWithBaseURL() != null && gateway.upiId != null);
        return gateway;
    }

    private static String page(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theGatewayPageForTheAmountOpensWithOurUpiAndItsDoneLeadsHome() {
        ActivityWebViewPaymentGateway gateway = openGateway(device, "1000");
        assertEquals("1000", gateway.getIntent().getStringExtra("AMOUNT"));
        assertTrue(page(gateway.webView).contains("Deposit &#8377;1000"));
        assertEquals(View.VISIBLE, gateway.upiLayout.getVisibility());
        // The wallet label still reads 0 because the deposit is only pending.
        assertEquals("0", gateway.walletText.getText().toString());
        // Opening the gateway already records a Pending Automatic deposit of 1000 at the backend.
        assertEquals(List.of("Automatic 1000 Pending"), device.backend.deposits(device.username));

        ((ActivityWebViewPaymentGateway.WebAppInterface) shadowOf(gateway.webView)
                .getJavascriptInterface("AndroidFunction")).doneClick();
        // The done callback, called above through the JavaScript interface registered as
        // AndroidFunction just as the page would call it, has to start the dashboard.
        next(ActivityDashboard.class);
    }

    @Test
    public void theGatewayPageOpensWhenThePhoneCantGeocode() {
        ActivityDepositWithdrawal screen = openAutomatic(device);
        // Geocoding is taken down only after the Automatic page has loaded, so only the gateway
        // step runs without it. The pending deposit must still be recorded.
        Device.Geocoding.down = true;
        type(screen, "edit_amount_edt_deposit", "1000");
        tap(screen, "checkBox");
        tap(screen, "llLaunchPaymentGateway");
        ActivityWebViewPaymentGateway gateway = next(ActivityWebViewPaymentGateway.class);
        waitFor(() -> gateway.upiId != null);
        assertEquals(List.of("Automatic 1000 Pending"), device.backend.deposits(device.username));
    }

    @Test
    public void noAmountOrOneOutOfLimitsOrUntickedTermsStayOnThePage() {
        ActivityDepositWithdrawal screen = openAutomatic(device);
        String limits = "Min deposit amount is 500 POINTS , Max deposit amount is 50000 POINTS";
        // Three taps, each with one rule broken. An empty amount and 60000, which is above the
        // 50000 maximum, both give the limits toast. 1000 is within 500–50000 but the terms are
        // unticked.
        tap(screen, "llLaunchPaymentGateway");
        assertEquals(limits, ShadowToast.getTextOfLatestToast());
        type(screen, "edit_amount_edt_deposit", "60000");
        tap(screen, "llLaunchPaymentGateway");
        assertEquals(limits, ShadowToast.getTextOfLatestToast());
        type(screen, "edit_amount_edt_deposit", "1000");
        tap(screen, "llLaunchPaymentGateway");
        assertEquals("Please Accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        // None of the three taps started an activity.
        assertEquals(null, shadowOf(screen.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theGatewayPagesUpiLinkWithoutAUpiAppAsksToInstallOne() {
        ActivityWebViewPaymentGateway gateway = openGateway(device, "800");
        Matcher link = Pattern.compile("href=\"(upi://pay[^\"]*)\"").matcher(page(gateway.webView));
        assertTrue(link.find());
        // Hands the link to the WebView client as a tap on it would. With no UPI app installed
        // under Robolectric, the app shows the install toast.
        shadowOf(gateway.webView).getWebViewClient().shouldOverrideUrlLoading(gateway.webView, link.group(1));
        assertEquals("No UPI app found! Please Install to Proceed!", ShadowToast.getTextOfLatestToast());
    }
}
