/*
 * Checks two deposit pages: Yaar Pay, reached from the dashboard drawer, and the Rupee page,
 * opened directly with a "url" extra. Each test checks the address the page's web view loads. It
 * then sends the page to a return address and expects the dashboard next. pageGoesTo stands for
 * the gateway page's own navigation by handing a URL to the web view's client.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.test.core.app.ApplicationProvider;

import com.pritador.game.superbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Yaar Pay and Rupee deposit pages (PaymentYarDeposit, PaymentYarRedirectUrl, PaymentRupeeRedirectUrl). */
@RunWith(RobolectricTestRunner.class)
public class YaarPayTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /** The gateway's page moves to url, as its own script or link would. */
    private static void pageGoesTo(WebView page, String url) {
        // Calling the client's shouldOverrideUrlLoading runs the activity's own handling of that
        // address. The test then sees whether it was loaded or led elsewhere.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void theDrawersYaarPayOpensTheChosenBanksPaymentAndItsReturnLeadsHome() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "drawer_open");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // the drawer slides open frame by frame; computeScroll is what each frame drawn does to it
        waitFor(() -> {
            drawer.computeScroll();
            return Device.shows(dashboard, "Yaar Pay deposit");
        });
        tap(dashboard, "Yaar Pay deposit");
        PaymentYarDeposit banks = next(PaymentYarDeposit.class);
        // With no bank chosen, the deposit tap only shows a toast, and the same activity stays in
        // use for the next taps.
        tap(banks, "yar_deposit");
        assertEquals("Please select bank type", ShadowToast.getTextOfLatestToast());
        tap(banks, "hdfc_bank");
        tap(banks, "yar_deposit");
        PaymentYarRedirectUrl payment = next(PaymentYarRedirectUrl.class);
        String address = shadowOf(payment.webView).getLastLoadedUrl();
        // The amount is not checked. The end pins the bank code YP_HDFC from the hdfc_bank choice
        // and the dp_id the backend holds for the signed-in user.
        assertTrue(address, address.startsWith("https://backend.example/index.php/api/yaarpay-deposit?amount=")
                && address.endsWith("&depositBankCode=YP_HDFC&dp_id=" + device.backend.dpId(device.username)));
        pageGoesTo(payment.webView, "https://backend.example/index.php/api/yaar-pay-return?status=success");
        next(ActivityDashboard.class);
    }

    @Test
    public void theRupeePageLoadsTheGatewaysAddressAndItsReturnLeadsHome() {
        device.signIn();
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), PaymentRupeeRedirectUrl.class)
                .putExtra("url", "https://gateway.example/rupee/pay?order=R1001");
        // The activity is built straight from an intent, bypassing the dashboard. Sign-in still
        // runs first.
        PaymentRupeeRedirectUrl payment = Robolectric.buildActivity(PaymentRupeeRedirectUrl.class, open).setup().get();
        assertEquals("https://gateway.example/rupee/pay?order=R1001", shadowOf(payment.webView).getLastLoadedUrl());
        pageGoesTo(payment.webView, "https://gateway.example/rupee/bank?order=R1001");
        // A gateway address other than the return one is loaded in the same web view.
        assertEquals("https://gateway.example/rupee/bank?order=R1001", shadowOf(payment.webView).getLastLoadedUrl());
        // The return path is spelled "ruppe-return", and that spelling is what leads to the
        // dashboard.
        pageGoesTo(payment.webView, "https://backend.example/index.php/api/ruppe-return?order=R1001");
        next(ActivityDashboard.class);
    }
}
