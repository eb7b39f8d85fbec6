/*
 * Covers the support paths in the home drawer. The live-chat test checks that the chat address
 * carries the user's id and name and the executive id stored in preferences, and that leaving the
 * chat sends a callReject over the backend's socket. The help desk test checks the toast shown
 * when no messaging app is installed, then registers the package and checks the chat intent and
 * the Telegram intent. The call test delivers a push and fires its notification, then expects a
 * callAccept event, the media player cleared and no notification left.
 */
package com.pritador.project.os;

import static com.pritador.project.os.Device.openDrawer;
import static com.pritador.project.os.Device.receivePush;
import static com.pritador.project.os.Device.tap;
import static com.pritador.project.os.Device.waitFor;
import static com.pritador.project.os.Device.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.SupportRoutes;
import com.pritador.game.superbook.R;
import com.pritador.project.os.ui.home.HomeFragment;
import utils.AppUtils;

/**
 * Contact support from the home drawer: the live chat (ActivityWebViewLiveChat,
 * LiveChatWebViewClient, ChatWebChromeClient), WhatsApp and Telegram, and the support call the chat
 * accepts over CallManager's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewLiveChatTest {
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
    public void theLiveChatOpensTheUsersChatAndLeavingItEndsTheCall() {
        ActivityDashboard dashboard = device.signIn();
        // The user's dpId and the executive id saved at sign-in build both the chat address and
        // the socket event payloads.
        String dpId = device.backend.dpId(device.username);
        String executive = AppUtils.getPrefs(dashboard).getString("sp_employee_id", null);
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "txt_live_chat");
        // The started intent is replayed through buildActivity so the test owns the lifecycle and
        // can pause, stop and destroy the chat itself.
        ActivityController<ActivityWebViewLiveChat> chat = Robolectric.buildActivity(ActivityWebViewLiveChat.class,
                waitForStart(ActivityWebViewLiveChat.class)).setup();
        assertEquals("https://livechat-host.example/chat?from_id=" + dpId + "&from_user=Ravi&to_id=" + executive
                + "&url_type=mobile_user", shadowOf(chat.get().webView).getLastLoadedUrl());

        // Back followed by the full teardown is what ends the call; the reject event is looked for
        // only after destroy.
        chat.get().onBackPressed();
        chat.pause().stop().destroy();
        waitFor(() -> device.backend.socket().events().contains(
                "callReject {\"from_id\":\"" + dpId + "\",\"to_id\":\"" + executive + "\"}"));
    }

    @Test
    public void whatsAppAndTelegramOpenTheHelpDesk() {
        ActivityDashboard dashboard = device.signIn();
        HomeFragment home = (HomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        // The Telegram address arrives with the home data, so the drawer is used only after it has
        // loaded.
        waitFor(() -> !home.telegramUrl.isEmpty());
        openDrawer(dashboard, "drawer_open");
        tap(dashboard, "txt_call");
        // With no such package installed, the first tap only shows a toast and starts nothing.
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package under that name is enough for the second tap to pass the installed
        // check and start the chat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        tap(dashboard, "txt_call");
        Intent chat = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=+919000000000", chat.getDataString());

        tap(dashboard, "imgTelegram");
        Intent telegram = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        assertEquals("https://t.me/example", telegram.getDataString());
    }

    @Test
    public void acceptingASupportCallOpensTheChatAndTellsTheExecutive() throws Exception {
        ActivityDashboard dashboard = device.signIn();
        String dpId = device.backend.dpId(device.username);
        String executive = AppUtils.getPrefs(dashboard).getString("sp_employee_id", null);
        // The push data comes from the backend's ring route for this user and executive, and the
        // first posted notification is taken as the call.
        receivePush(SupportRoutes.ring(device.backend, device.username, executive, "Asha").data);
        NotificationManager notifications = dashboard.getSystemService(NotificationManager.class);
        Notification call = shadowOf(notifications).getAllNotifications().get(0);

        // Sending the content intent acts as a tap on the notification; the chat must open with
        // the calling extra set.
        call.contentIntent.send();
        ActivityWebViewLiveChat chat = Device.next(ActivityWebViewLiveChat.class);
        assertTrue(chat.getIntent().getBooleanExtra("CALLING_NOTIFICATION", false));
        waitFor(() -> device.backend.socket().events().contains(
                "callAccept {\"from_id\":\"" + dpId + "\",\"to_id\":\"" + executive + "\"}"));
        // Accepting clears the application's shared media player and removes every notification.
        assertNull(MyApplication.getInstance().mediaPlayer);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
