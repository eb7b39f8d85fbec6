/*
 * Checks that the King Bazar tile and the Satta tab's Starline entry each open AppWebView with the
 * right type and game URL. The URL carries the game id, a fixed token, the user's dp id encrypted
 * with AesCipher and app=LM, so the test rebuilds it the same way.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.handlers.AesCipher;

/**
 * Bet on King Bazar / Starline Bazar, from the dashboard's tiles (HomeFragment.openBazarGame)
 * and from the Satta tab (SattaFragment, SportsAdapter, SportsItemClickListener), in AppWebView.
 */
@RunWith(RobolectricTestRunner.class)
public class KingStarlineBazarTest {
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
    public void theKingBazarTileOpensTheGameForThePlayer() throws Exception {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "layout_king_bazar");
        AppWebView game = next(AppWebView.class);
        assertEquals("King Bazar", game.getIntent().getStringExtra("type"));
        // encrypt declares a checked exception, hence the test's throws clause; the id encrypted
        // is the backend's dp id for the signed-in user.
        assertEquals("https://games.example/KING_BAZAR_GAME_ID?token=YOUR_GAME_TOKEN&id="
                + new AesCipher().encrypt(device.backend.dpId(device.username)) + "&app=LM", shadowOf(game.webView).getLastLoadedUrl());
    }

    @Test
    public void theSattaTabListsTheMarketsAndOpensStarline() throws Exception {
        ActivityDashboard dashboard = device.signIn();
        // The Satta tab's markets arrive from a reply; both texts, each with its line break, must
        // show before tapping.
        waitFor(() -> shows(dashboard, "Starline\nBazar") && shows(dashboard, "Regular\nBazar"));
        tap(dashboard, "Starline\nBazar");
        AppWebView game = next(AppWebView.class);
        assertEquals("Starline Bazar", game.getIntent().getStringExtra("type"));
        assertEquals("https://games.example/STARLINE_GAME_ID?token=YOUR_GAME_TOKEN&id="
                + new AesCipher().encrypt(device.backend.dpId(device.username)) + "&app=LM", shadowOf(game.webView).getLastLoadedUrl());
    }
}
