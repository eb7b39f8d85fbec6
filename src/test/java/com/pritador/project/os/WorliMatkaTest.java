/*
 * Drives a signed-in dashboard to a Worli Matka table by two routes, the Matka tab and the Casino
 * tab's Worli lobby. Each test checks which tables are listed, then which address the table's web
 * view loads. setUp gives each test a fresh Device and tearDown stops it.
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Worli Matka tables, from the Matka tab (MatkaFragment, MatkaAdapter) or the Casino
 * tab's Worli lobby (ActivityWacGameProviderList) to the table (ActivityWacGameWebView). A table
 * is listed only while it is open: the stand-in's Blue-Table is open all day, its Golden-Table
 * opens hours later.
 */
@RunWith(RobolectricTestRunner.class)
public class WorliMatkaTest {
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
    public void theMatkaTabListsTheOpenTablesAndOpensOne() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Matka");
        waitFor(() -> shows(dashboard, "Red-Table") && shows(dashboard, "Blue-Table"));
        // Red-Table and Blue-Table have already appeared, so Golden-Table's absence means it was
        // left out of the list, not that it had not loaded yet.
        assertFalse(shows(dashboard, "Golden-Table"));
        tap(dashboard, "Blue-Table");
        ActivityWacGameWebView table = next(ActivityWacGameWebView.class);
        // Blue-Table's table id, passed in the intent's "id" extra, is worli-2.
        assertEquals("worli-2", table.getIntent().getStringExtra("id"));
        // The web view loads its page after the activity starts, so the test waits for a loaded
        // address before checking it.
        waitFor(() -> shadowOf(table.webView).getLastLoadedUrl() != null);
        // startsWith leaves the value after "token=" out of the check.
        assertTrue(shadowOf(table.webView).getLastLoadedUrl().startsWith(device.backend.url() + "static/play/worli/worli-2?parent=worli&token="));
    }

    @Test
    public void theCasinoTabsWorliLobbyListsTheOpenTablesAndOpensOne() {
        ActivityDashboard dashboard = device.signIn();
        waitFor(() -> shows(dashboard, "Casino"));   // the game tabs are in
        tap(dashboard, "Casino");
        // The lobby label holds a CRLF line break, so shows must be given that exact text.
        waitFor(() -> shows(dashboard, "Worli Matka\r\nLobby"));
        tap(dashboard, "Worli Matka\r\nLobby");
        ActivityWacGameProviderList tables = next(ActivityWacGameProviderList.class);
        waitFor(() -> shows(tables, "Red-Table") && shows(tables, "Blue-Table"));
        assertFalse(shows(tables, "Golden-Table"));
        tap(tables, "Red-Table");
        ActivityWacGameWebView table = next(ActivityWacGameWebView.class);
        waitFor(() -> shadowOf(table.webView).getLastLoadedUrl() != null);
        // Red-Table leads to worli-1, where Blue-Table led to worli-2.
        assertTrue(shadowOf(table.webView).getLastLoadedUrl().startsWith(device.backend.url() + "static/play/worli/worli-1?parent=worli&token="));
    }
}
