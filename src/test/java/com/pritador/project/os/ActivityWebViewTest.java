/*
 * Checks the web viewer in two ways. The sign-up terms link opens it with inline HTML, and back
 * finishes it. A page started with an address in the type extra loads that address directly; its
 * client then reloads an http link as https inside the viewer, while a link to another site
 * finishes the screen.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The terms and web page viewer (ActivityWebView, its WebPageClient). */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewTest {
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
    public void theTermsOpenFromSignUpAndBackGoesBack() {
        tap(launch(Sign_Up.class), "lblTerms");
        ActivityWebView terms = next(ActivityWebView.class);
        // The terms are loaded as data with a base URL, so the check reads that data, where the
        // ampersand appears escaped as HTML.
        assertTrue(shadowOf(terms.webView).getLastLoadDataWithBaseURL().data.contains("Terms &amp; Conditions"));
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void aPageOpensAtItsAddressAndItsLinksFollowTheViewersRules() {
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class,
                new Intent().putExtra("type", "https://results.example/kalyan")).setup().get();
        assertEquals("https://results.example/kalyan", shadowOf(page.webView).getLastLoadedUrl());
        WebViewClient links = shadowOf(page.webView).getWebViewClient();

        // True means the client handled the link itself; here it reloads the http link as https in
        // the same view and keeps the screen open.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "http://results.example/milan-day"));
        assertEquals("https://results.example/milan-day", shadowOf(page.webView).getLastLoadedUrl());
        assertFalse(page.isFinishing());

        // This link is handled too, but by finishing the screen rather than loading it.
        assertTrue(links.shouldOverrideUrlLoading(page.webView, "https://google.com/"));
        assertTrue(page.isFinishing());
    }
}
