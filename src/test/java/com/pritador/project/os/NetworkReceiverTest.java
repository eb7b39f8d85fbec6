/*
 * Checks that a broadcast reporting no connectivity makes the open screen show a toast. Signing in
 * first leaves the dashboard started, which the receiver needs to be registered. The test then
 * removes the active network, sends the system's connectivity action and runs the main looper
 * before reading the toast.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Connectivity broadcasts (NetworkReceiver, registered by BaseActivity while a screen is started). */
@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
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
    public void aLostConnectionIsToldOnTheOpenScreen() {
        ActivityDashboard dashboard = device.signIn();
        // the device loses its network and the system says so
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dashboard.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Broadcasts are delivered on the main looper, so it is idled first; without this the
        // receiver would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Check internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
