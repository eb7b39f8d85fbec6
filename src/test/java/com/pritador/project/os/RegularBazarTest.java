/*
 * Signs in on a fresh simulated device, taps a bazar card on the dashboard, and checks two things:
 * that the game screen opens with the Regular Bazar type, and that it loads a game URL carrying
 * the player's encrypted id.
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

/** Bet on a Regular Bazar (the dashboard's bazar grid, BazarAdapter, PaymentSubmitClick, AppWebView). */
@RunWith(RobolectricTestRunner.class)
public class RegularBazarTest {
    private Device device;

    @Before
    public void setUp() {
        // Each test gets its own Device, and tearDown stops it, so no sign-in or backend state
        // carries over from one test to the next.
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void aBazarCardOpensItsGameForThePlayer() throws Exception {
        ActivityDashboard dashboard = device.signIn();
        // The card is tapped only after its label appears, since the bazar grid fills in after
        // sign-in.
        waitFor(() -> shows(dashboard, "Kalyan"));
        tap(dashboard, "Kalyan");
        AppWebView game = next(AppWebView.class);
        assertEquals("Regular Bazar", game.getIntent().getStringExtra("type"));
        // The expected id is the backend's id for the signed-in user, run through the same cipher
        // the app uses, so the URL match needs the cipher to give the same output for the same id.
        String player = new AesCipher().encrypt(device.backend.dpId(device.username));
        // the bazar's id and result as the stand-in listed them
        assertEquals("https://games.example/GAME_PATH_KEY/1/123-68-459?token=GAME_TOKEN&id=" + player + "&app=LM",
                shadowOf(game.webView).getLastLoadedUrl());
    }
}
