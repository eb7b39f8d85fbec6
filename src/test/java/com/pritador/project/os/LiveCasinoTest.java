/*
 * Drives the app under Robolectric along the two routes into a live-casino game and checks what
 * the game screen loads. Each test signs in on a fresh Device and taps through the Casino tab.
 * Before every tap it waits for the screen's rows to appear. Each test ends by checking the game
 * web view's last URL, which must start with the test backend's address, the play path, the game,
 * its parent and a token query; the token's value is never compared.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live casino, from the Casino tab (CasinoFragment, CasinoMenuAdapter) through a lobby's
 * providers (ActivityWacGameProviderList) and games (ActivityWacGameList), or the SSG lobby
 * (ActivityWacSsg), to the game (ActivityWacGameWebView).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCasinoTest {
    /**
     * A new Device is started before each test and stopped after it, so no backend state or open
     * screen carries over between tests.
     */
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
    public void aProvidersGameOpensWithItsLaunchUrl() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Casino");
        waitFor(() -> shows(dashboard, "Top Games"));
        tap(dashboard, "Top Games");
        ActivityWacGameProviderList providers = next(ActivityWacGameProviderList.class);
        // All three provider rows arrive from the backend after the screen starts, so the test
        // waits for them; tapping sooner would find no row to tap.
        waitFor(() -> shows(providers, "evolution") && shows(providers, "ezugi") && shows(providers, "softgame"));
        tap(providers, "evolution");
        ActivityWacGameList games = next(ActivityWacGameList.class);
        waitFor(() -> shows(games, "Lightning Roulette") && shows(games, "Andar Bahar"));
        tap(games, "Lightning Roulette");
        ActivityWacGameWebView game = next(ActivityWacGameWebView.class);
        // The chosen game reaches the game screen through the intent's "id" extra, and the same id
        // appears in the play path below.
        assertEquals("evolution-1", game.getIntent().getStringExtra("id"));
        // The web view loads only after an asynchronous reply, so the test waits for any load
        // before checking the prefix.
        waitFor(() -> shadowOf(game.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().startsWith(
                device.backend.url() + "static/play/evolution/evolution-1?parent=evolution&token="));
    }

    @Test
    public void theSsgLobbyRegistersThePlayerAndOpensATable() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Casino");
        // The tile's label has a CRLF line break inside it, so shows and tap must match both lines
        // exactly.
        waitFor(() -> shows(dashboard, "Live Casino\r\nSSG"));
        tap(dashboard, "Live Casino\r\nSSG");
        ActivityWacSsg lobby = next(ActivityWacSsg.class);
        waitFor(() -> shows(lobby, "Baccarat") && shows(lobby, "Blackjack"));
        tap(lobby, "Baccarat");
        ActivityWacGameWebView game = next(ActivityWacGameWebView.class);
        waitFor(() -> shadowOf(game.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().startsWith(device.backend.url() + "static/play/ssg/ssg-1?parent=ssg&token="));
    }
}
