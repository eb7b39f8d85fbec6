/*
 * Taps the landing screen's sign-in, sign-up and contact entries and checks where each leads.
 * Contact goes through the chat app, so one test runs without its package and expects a toast, and
 * the other installs it and expects a chat intent carrying the help desk number.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The landing screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class LandingTest {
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
    public void signInAndSignUpOpenTheirScreens() {
        // A fresh landing screen is launched for each tap because the first tap moves on to the
        // sign-in screen.
        tap(launch(MainActivity.class), "Sign in");
        next(Sign_in.class);
        tap(launch(MainActivity.class), "Sign up");
        next(Sign_Up.class);
    }

    @Test
    public void contactUsWithoutWhatsAppSaysSo() {
        tap(launch(MainActivity.class), "txt_call");
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsOpensWhatsAppWithTheHelpDeskNumber() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing the package makes the app take the chat path instead of the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        MainActivity landing = launch(MainActivity.class);
        // The help desk number loads after launch; tapping before phn is filled would build the
        // chat link without it.
        waitFor(() -> !landing.phn.isEmpty());
        tap(landing, "txt_call");
        Intent chat = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getDataString().endsWith("phone=+919000000000"));
    }
}
