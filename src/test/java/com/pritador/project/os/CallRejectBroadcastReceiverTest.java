/*
 * Rejects a support call from its notification. The backend rings the signed-in user, the push is
 * delivered, and the notification's second action is sent. The test then checks that the ringtone
 * player is released, the notification is gone, and the backend socket got a callReject event from
 * the user's dp id to the executive's id.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.receivePush;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SupportRoutes;

/** Rejecting an incoming support call (socket.CallRejectBroadcastReceiver). */
@RunWith(RobolectricTestRunner.class)
public class CallRejectBroadcastReceiverTest {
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
    public void rejectingACallStopsTheRingingAndTellsTheExecutive() throws Exception {
        device.signIn();
        String dpId = device.backend.dpId(device.username);
        receivePush(SupportRoutes.ring(device.backend, device.username, "SB1001", "Asha").data);
        NotificationManager notifications = MyApplication.getInstance().getSystemService(NotificationManager.class);
        Notification call = shadowOf(notifications).getAllNotifications().get(0);

        // The second action is the reject button. Sending its PendingIntent delivers the broadcast
        // the receiver handles.
        call.actions[1].actionIntent.send();
        // The broadcast is handled on the main looper, so it is idled before the player and
        // notifications are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.getInstance().mediaPlayer);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Matches the exact event text, with from_id before to_id, as the backend socket logs it.
        waitFor(() -> device.backend.socket().events().contains("callReject {\"from_id\":\"" + dpId + "\",\"to_id\":\"SB1001\"}"));
    }
}
