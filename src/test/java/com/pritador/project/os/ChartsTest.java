/*
 * Opens the Jodi chart and Panel chart entries from the dashboard drawer and checks that each
 * chart activity loads its own chart URL in its WebView.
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

/** The Jodi and Panel charts (the dashboard drawer's entries, JodiCharts, PanelCharts). */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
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
    public void theDrawerOpensTheJodiAndPanelCharts() {
        ActivityDashboard dashboard = device.signIn();
        tap(dashboard, "drawer_open");
        // Calls Device.frame on each poll until the drawer shows the Jodi chart entry, since the
        // drawer only slides open as frames pass.
        waitFor(() -> {
            Device.frame(dashboard);
            return shows(dashboard, "Jodi chart");
        });
        tap(dashboard, "Jodi chart");
        JodiCharts jodi = next(JodiCharts.class);
        assertEquals("https://games.example/web/site/chartj", shadowOf(jodi.chartWebView).getLastLoadedUrl());
        // Tapped on the dashboard again without reopening the drawer, after the Jodi chart screen
        // has started.
        tap(dashboard, "Panel chart");
        PanelCharts panel = next(PanelCharts.class);
        assertEquals("https://charts.example/web/site/chartp", shadowOf(panel.webView).getLastLoadedUrl());
    }
}
