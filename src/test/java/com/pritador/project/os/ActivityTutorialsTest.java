/*
 * Opens the tutorials from the drawer and checks that the web view loads the page the backend
 * names, under the backend's own base address.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.openDrawer;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tutorial videos (ActivityTutorials, ActivityTutorialsUrlCallback). */
@RunWith(RobolectricTestRunner.class)
public class ActivityTutorialsTest {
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
    public void theDrawerOpensTheTutorialsPageTheBackendNames() {
        ActivityDashboard dashboard = device.signIn();
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "Tutorials");
        ActivityTutorials tutorials = next(ActivityTutorials.class);
        // The address is known only after the backend replies, so the test waits for any load
        // before comparing it.
        waitFor(() -> shadowOf(tutorials.webView).getLastLoadedUrl() != null);
        // The expected address is the backend's base followed by the static tutorials page path.
        assertEquals(device.backend.url() + "static/tutorials.html", shadowOf(tutorials.webView).getLastLoadedUrl());
    }
}
