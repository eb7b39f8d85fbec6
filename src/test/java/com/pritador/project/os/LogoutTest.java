/*
 * Covers the two ways a session ends: the drawer's Logout item, and replies that name another
 * device than the one that signed in. Either way the app must reach the sign-in screen, clear the
 * stored employee id, finish the dashboard and end the login on the backend. DashboardTest helpers
 * provide the signed-in dashboard and open the drawer. sessionDialogs picks the alert dialogs
 * still on screen out of Robolectric's record of shown dialogs.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.Device.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

/** Log out from the drawer, and the forced log-out when a reply names another device. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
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
    public void logoutEndsTheSessionAndOpensSignIn() {
        ActivityDashboard dashboard = DashboardTest.signedIn(device);
        DashboardTest.openDrawer(dashboard);
        tap(dashboard, "Logout");
        Intent signIn = waitForStart(Sign_in.class);
        // CLEAR_TASK on the sign-in intent keeps Back from returning to the dashboard after
        // logging out.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(dashboard.isFinishing());
        assertNull(AppUtils.getPrefs(dashboard).getString("sp_emp_id", null));
        // The backend logout call runs asynchronously, so the test waits for it rather than
        // asserting at once.
        waitFor(() -> !device.backend.isLoggedIn(device.username));
    }

    @Test
    public void aReplyForAnotherDeviceExpiresTheSession() {
        ActivityDashboard dashboard = DashboardTest.signedIn(device);
        // the app's data now runs on a phone with another id than the one that signed in
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6071");
        // Tapping Home makes the dashboard send its requests again, now with the changed device
        // id.
        tap(dashboard, "nav_home");
        waitFor(() -> !sessionDialogs().isEmpty());
        AlertDialog expired = sessionDialogs().get(0);
        assertEquals("Session expired", ((TextView) expired.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // change-decimal and wallet-balance both name the other device: still one dialog
        waitFor(() -> device.backend.calls("wallet-balance") == 2 && device.backend.inFlight() == 0);
        assertEquals(1, sessionDialogs().size());

        // Accepting the dialog is what leads to sign-in and clears the session.
        expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(Sign_in.class);
        assertNull(AppUtils.getPrefs(dashboard).getString("sp_emp_id", null));
        waitFor(() -> !device.backend.isLoggedIn(device.username));
        assertTrue(dashboard.isFinishing());
    }

    /**
     * getShownDialogs can include dialogs that were already closed, so isShowing keeps only those
     * still on screen.
     */
    private static List<AlertDialog> sessionDialogs() {
        List<AlertDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing())
                shown.add((AlertDialog) d);
        return shown;
    }
}
