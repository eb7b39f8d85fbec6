/*
 * Opens How to play from the drawer and waits for the English help text. It then switches the
 * language spinner, checking both the new text and the saved locale code, and finally checks that
 * the play icon loads the backend's help page into the video view.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.openDrawer;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.AppUtils;

/** How to play, in a chosen language (HowToPlay, LanguageSelectionListener, HowToPlayCallback). */
@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {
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
    public void theHelpComesInTheLanguageChosenAndItsVideoPlays() {
        ActivityDashboard dashboard = device.signIn();
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "How to play");
        HowToPlay help = next(HowToPlay.class);
        waitFor(() -> "Instructions".contentEquals(help.instructionsText.getText()));
        assertEquals("Game Policy", help.gamePolicyHeading.getText().toString());

        // Position 1 is the spinner's second language; idling the main looper delivers the
        // selection callback before the wait.
        help.languageSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "নির্দেশাবলী".contentEquals(help.instructionsText.getText()));
        assertEquals("bn", AppUtils.getPrefs(help).getString("sp_set_current_locale_code", null));

        tap(help, "ivPlayVideo");
        // The expected URL is built from the backend's base URL, so the page must come from the
        // test backend.
        assertEquals(device.backend.url() + "static/how-to-play.html", shadowOf(help.videoView).getLastLoadedUrl());
    }
}
