/*
 * Feeds push data maps through Device.receivePush and checks the notifications the app posts: a
 * plain message, a ringing support call, and chat or old-call pushes. Notifications are read from
 * Robolectric's shadow NotificationManager. The title and target helpers pull the title extra and
 * the class of the activity that the notification's tap intent starts. The call test also ties the
 * push token stored on the device to the one the backend used. It then checks that the call
 * notification goes away once the backend's socket cuts the call.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.receivePush;
import static com.pritador.project.os.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Vibrator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;
import java.util.Map;

import backend.SupportRoutes;
import utils.AppUtils;

/** Push messages and the push token (AppFireBaseMessagingService, ClearNotificationsTask). */
@RunWith(RobolectricTestRunner.class)
public class AppFireBaseMessagingServiceTest {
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
     * Every notification the app has posted, in the shadow manager's order. The tests read the
     * first entry, so each push is expected to leave one notification to look at.
     */
    private List<Notification> notifications() {
        return shadowOf(MyApplication.getInstance().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * Reads the intent that Robolectric saved inside the notification's content PendingIntent, and
     * returns the class name of the component it targets.
     */
    private static String target(Notification n) {
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        return tap.getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aMessageShowsItsNotificationWhichOpensTheApp() {
        // A push with only a title and a body, and no call or chat flags, is shown as is and opens
        // SplashScreen.
        receivePush(Map.of("title", "Kalyan result", "body", "Kalyan open: 123-6"));
        Notification n = notifications().get(0);
        assertEquals("Kalyan result", title(n));
        assertEquals("Kalyan open: 123-6", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreen.class.getName(), target(n));
    }

    @Test
    public void aSupportCallRingsAndItsNotificationGoesWhenTheExecutiveHangsUp() {
        device.signIn();
        // The dp id is read before ringing because the socket checks further down are keyed on it.
        String dpId = device.backend.dpId(device.username);
        SupportRoutes.Push push = SupportRoutes.ring(device.backend, device.username, "SB1001", "Asha");
        // the token the service stored (onNewToken) went with the sign-in, and the backend calls it
        assertEquals(Device.PUSH_TOKEN, push.token);
        // The same token sits in the app's prefs under sp_token, so the token the backend pushes
        // to is the one stored on this device.
        assertEquals(Device.PUSH_TOKEN, AppUtils.getPrefs(MyApplication.getInstance()).getString("sp_token", null));

        receivePush(push.data);
        Notification call = notifications().get(0);
        assertEquals("Asha is calling you...", title(call));
        // The call notification carries two actions. CallRejectBroadcastReceiverTest fires the
        // second one to reject the call.
        assertEquals(2, call.actions.length);
        assertTrue(MyApplication.getInstance().mediaPlayer.isPlaying());
        assertTrue(shadowOf(MyApplication.getInstance().getSystemService(Vibrator.class)).isVibrating());

        // Waits for the app's call socket for this user to connect before the backend cuts the
        // call, so that cutCalling, whose true result is asserted, has a connection to reach.
        waitFor(() -> device.backend.socket().callSocketConnected(dpId));
        assertTrue(device.backend.socket().cutCalling(dpId));
        // The hang-up has to remove the call notification.
        waitFor(() -> notifications().isEmpty());
    }

    @Test
    public void chatMessagesAndOldCallsOpenTheLiveChat() {
        // With both calling_notification and chat_notification set to true, the push becomes a
        // new-message notification. It opens the live chat with CHAT_NOTIFICATION set true.
        receivePush(Map.of("calling_notification", "true", "chat_notification", "true",
                "notification_time", "2024-1-15 10:00:00", "title", "Asha", "body", "Your deposit is credited", "self_id", "7"));
        Notification chat = notifications().get(0);
        assertEquals("You received a new message from Asha", title(chat));
        assertEquals(ActivityWebViewLiveChat.class.getName(), target(chat));
        assertTrue(shadowOf(chat.contentIntent).getSavedIntent().getBooleanExtra("CHAT_NOTIFICATION", false));

        // The same calling flag without the chat flag, for an old call that names the caller's
        // dp_id, is shown as a missed call that also opens the live chat.
        receivePush(Map.of("calling_notification", "true", "notification_time", "2024-1-15 10:00:00",
                "title", "Asha", "dp_id", "SB1001", "self_id", "7"));
        Notification missed = notifications().get(0);
        assertEquals("You have a missed call from Asha", title(missed));
        assertEquals(ActivityWebViewLiveChat.class.getName(), target(missed));
    }
}
