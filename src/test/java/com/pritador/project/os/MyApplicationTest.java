/*
 * Checks the setup the Application does when the process starts under Robolectric. The instance
 * getter must return the running application, and the shared socket must exist with connect and
 * connect_error listeners. Any activity's window must get FLAG_SECURE, and appInForeground must
 * follow whether a screen is started. Neither test uses Device, so both see the application just
 * as the runner starts it.
 */
package com.pritador.project.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.socket.SocketHolder;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void processStartSetsUpTheSocketAndSecuresEveryScreen() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(SocketHolder.socket);
        assertTrue(SocketHolder.socket.hasListeners("connect"));
        assertTrue(SocketHolder.socket.hasListeners("connect_error"));

        // A bare Activity class is used, so the secure flag must come from the application and not
        // from any screen's own code.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void theAppIsInTheForegroundWhileOneOfItsScreensIsStarted() {
        MyApplication app = ApplicationProvider.getApplicationContext();
        // No screen has started yet in this test, so the flag starts out false.
        assertFalse(app.appInForeground);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.appInForeground);
        // Once the only started screen stops, no screen of the app is started, and the flag goes
        // back to false.
        screen.pause().stop();
        assertFalse(app.appInForeground);
    }
}
