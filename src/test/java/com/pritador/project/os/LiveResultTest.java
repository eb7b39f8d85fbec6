/*
 * Checks that the dashboard's live-result entry lists result sites sent by the backend, and that
 * choosing one opens it in the in-app web view. The single test signs in, opens the list, waits
 * for two site names and taps one.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pritador.project.os.paymero.LiveResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live results (the dashboard's Live Result, LiveResultActivity, LiveResultAdapter) in ActivityWebView. */
@RunWith(RobolectricTestRunner.class)
public class LiveResultTest {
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
    public void theResultSitesAreListedAndOneOpens() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "txt_check_live_result");
        LiveResultActivity results = next(LiveResultActivity.class);
        // The site names come from a reply, so the test waits for them before tapping.
        waitFor(() -> shows(results, "Kalyan") && shows(results, "Milan Day"));
        tap(results, "Milan Day");
        ActivityWebView page = next(ActivityWebView.class);
        // The whole URL is compared, so the site's address must reach the web view unchanged, with
        // nothing appended to it.
        assertEquals("https://results.example/milan-day", shadowOf(page.webView).getLastLoadedUrl());
    }
}
