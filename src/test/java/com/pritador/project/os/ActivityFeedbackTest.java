/*
 * Opens feedback from the dashboard drawer and checks both outcomes of the send button. A
 * non-empty note reaches the backend prefixed with the user's name, and the screen finishes with a
 * toast. An empty note only shows a toast, makes no backend call and leaves the screen open.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.next;
import static com.pritador.project.os.Device.openDrawer;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.type;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Send feedback (ActivityFeedback, ActivityFeedbackResponseHandler, FeedbackCallback). */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest {
    private Device device;

    @Before
    public void setUp() {
        device = Device.start();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    /**
     * Returns only after userName has loaded, because the first test expects that name as the
     * prefix of the stored feedback.
     */
    private ActivityFeedback openFeedback() {
        ActivityDashboard dashboard = device.signIn();
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "txt_feedback");
        ActivityFeedback feedback = next(ActivityFeedback.class);
        waitFor(() -> "Ravi".equals(feedback.userName));
        return feedback;
    }

    @Test
    public void feedbackIsSentUnderTheUsersNameAndTheScreenCloses() {
        ActivityFeedback feedback = openFeedback();
        type(feedback, "edit_note_tv", "The results page is slow");
        tap(feedback, "btn_feedback");
        // Finishing marks a successful send; the toast and the stored entry are checked only after
        // it.
        waitFor(feedback::isFinishing);
        assertEquals("Sent Successfully ...", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Ravi: The results page is slow"), device.backend.feedback(device.username));
    }

    @Test
    public void anEmptyNoteIsNotSent() {
        ActivityFeedback feedback = openFeedback();
        tap(feedback, "btn_feedback");
        assertEquals("Please Enter Note", ShadowToast.getTextOfLatestToast());
        // Zero calls shows the empty-note check runs before any request is made, not on a backend
        // reply.
        assertEquals(0, device.backend.calls("feedback"));
        assertFalse(feedback.isFinishing());
    }
}
