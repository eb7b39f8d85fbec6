/*
 * Checks the Slots tab against the backend's provider list. Enabled providers are shown and a
 * disabled one is not; a provider opens its game list, and a game opens a web view at the
 * backend's play path. GameRoutes.setProviderStatus switches providers off before sign-in, so the
 * tab's first load already sees them disabled.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.shows;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.pritador.game.superbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GameRoutes;

/**
 * Slots, from the Slots tab (SlotsFragment, SlotsAdapter, BetClickListener) through the
 * provider's games (ActivityWacGameList) to the game (ActivityWacGameWebView).
 */
@RunWith(RobolectricTestRunner.class)
public class SlotsTest {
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
    public void aSlotsProviderListsItsGamesAndOpensOne() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Slots");
        waitFor(() -> shows(dashboard, "pragmaticplay") && shows(dashboard, "spribe"));
        assertFalse(shows(dashboard, "netent"));   // switched off by the operator
        tap(dashboard, "spribe");
        ActivityWacGameList games = next(ActivityWacGameList.class);
        waitFor(() -> shows(games, "Aviator"));
        tap(games, "Aviator");
        ActivityWacGameWebView game = next(ActivityWacGameWebView.class);
        waitFor(() -> shadowOf(game.webView).getLastLoadedUrl() != null);
        // Only the URL's start is fixed; the token after it is not matched.
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().startsWith(device.backend.url() + "static/play/spribe/spribe-1?parent=spribe&token="));
    }

    @Test
    public void withEveryProviderOffTheTabListsNone() {
        // Status 0 turns a provider off; it is set before sign-in so the first provider request
        // already reflects it.
        GameRoutes.setProviderStatus(device.backend, "pragmaticplay", 0);
        GameRoutes.setProviderStatus(device.backend, "spribe", 0);
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Slots");
        RecyclerView providers = dashboard.findViewById(R.id.rvSlots);
        // The adapter is set once the provider list arrives, so its count is read only after that.
        waitFor(() -> providers.getAdapter() != null);
        assertEquals(0, providers.getAdapter().getItemCount());
        // With an empty list the loading label stays shown.
        assertTrue(shows(dashboard, "tvSlotsLoading"));
    }
}
