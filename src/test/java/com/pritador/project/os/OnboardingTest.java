/*
 * Starts from the splash screen on a first start and walks the onboarding slides to sign-up. It
 * taps next once per slide after the first and checks the last slide: the pager's index, the
 * button text and the hidden skip link. One more tap must open Sign_Up.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.launch;
import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The onboarding slides (GuestLog), which the first start shows. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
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
    public void theSlidesEndInSignUp() {
        launch(SplashScreen.class);
        GuestLog slides = next(GuestLog.class);
        // With n layouts, n - 1 taps move from index 0 to index n - 1; with three layouts, two
        // taps end on index 2.
        for (int page = 1; page < slides.layoutIds.length; page++)
            tap(slides, "next_b");
        assertEquals(slides.layoutIds.length - 1, slides.viewPager.getCurrentItem());
        assertEquals("start", slides.nextButton.getText().toString());
        assertEquals(View.GONE, slides.skipText.getVisibility());
        // On the last slide the same button now finishes the slides instead of moving on.
        tap(slides, "next_b");
        next(Sign_Up.class);
    }
}
