/*
 * Opens the sports exchange by two routes and checks which one SportsBookActivity loads. The
 * Sports Exchange entry under the Exchange tab sets EXCHANGE_TYPE true and loads one static path.
 * The dashboard's exchange tile leads through a selection screen, sets the flag false and loads
 * the other path. In both cases the URL carries the backend's id for the user, followed by a
 * token.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sports exchange, from the Sports tab (SportsFragment, SportsAdapter2) and from the
 * dashboard's exchange tile (SportsBookSelectionActivity), in SportsBookActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsExchangeTest {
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
    public void theSportsTabOpensTheJetfairExchangeForThePlayer() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Exchange");
        waitFor(() -> shows(dashboard, "Sports Exchange"));
        tap(dashboard, "Sports Exchange");
        SportsBookActivity book = next(SportsBookActivity.class);
        // The default here is false, so only an explicitly set true passes.
        assertTrue(book.getIntent().getBooleanExtra("EXCHANGE_TYPE", false));
        // The page loads after the activity starts, so the test waits for a loaded URL before
        // matching it.
        waitFor(() -> shadowOf(book.webView).getLastLoadedUrl() != null);
        // The user parameter is the plain backend id, unlike the bazar game URL, which carries it
        // encrypted.
        assertTrue(shadowOf(book.webView).getLastLoadedUrl().startsWith(
                device.backend.url() + "static/jetfair?user=" + device.backend.dpId(device.username) + "&token="));
    }

    @Test
    public void theExchangeTileOffersFalconWhichOpensItsExchange() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "llExchange");
        SportsBookSelectionActivity selection = next(SportsBookSelectionActivity.class);
        tap(selection, "ivFalcon");
        SportsBookActivity book = next(SportsBookActivity.class);
        // The default here is true, so only an explicitly set false passes.
        assertFalse(book.getIntent().getBooleanExtra("EXCHANGE_TYPE", true));
        waitFor(() -> shadowOf(book.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(book.webView).getLastLoadedUrl().startsWith(
                device.backend.url() + "static/exchange?user=" + device.backend.dpId(device.username) + "&token="));
    }
}
