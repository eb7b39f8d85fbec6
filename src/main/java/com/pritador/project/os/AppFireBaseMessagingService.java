/*
 * Receives Firebase Cloud Messaging pushes, turns their data payload into system notifications,
 * and stores each refreshed registration token in the session. onMessageReceived reads the data
 * map. Messages flagged as calls are split into chat, live incoming call or missed call by their
 * flags and age. Everything else becomes a plain notification that opens the splash screen. A live
 * incoming call also starts a looping ringtone, vibrates, and opens a call socket that listens for
 * the call being cut. Plain, incoming-call and missed-call notifications share id 0 and chat uses
 * id 1, so each new one replaces the last with the same id.
 */
package com.pritador.project.os;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pritador.game.superbook.R;
import com.pritador.project.os.socket.CallRejectBroadcastReceiver;

import app.handlers.ClearNotificationsTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigTextStyle;

import app.session.SessionManager;

import app.socket.CallManager;


import utils.AppUtils;

public class AppFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "AppFireBaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Boolean.parseBoolean yields true only for the text "true" in any letter case; a missing
        // key gives null and so false, which sends the message to the plain branch below.
        if (Boolean.parseBoolean(remoteMessage.getData().get("calling_notification"))) {

            try {
                String startDateStr = remoteMessage.getData().get("notification_time");
                // The send time is parsed with this pattern in the device's default time zone; a
                // missing or malformed value throws, and the catch below swallows it so no
                // notification is shown at all.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss", Locale.US);
                Date date = dateFormat.parse(startDateStr);
                long startDate = date.getTime();
                long currentDate = System.currentTimeMillis();
                // A send time ahead of the device clock gives a negative difference, which still
                // counts as within the ten-second window.
                long diff = currentDate - startDate;
                // Age of the notification in seconds
                long missedNotification = diff / 1000;
                // Routing order: a chat flag wins whatever the age; otherwise a call at most 10
                // seconds old and not flagged missed rings, else it is shown as missed. For
                // example, sent 12:00:00 and received 12:00:08 gives 8000 ms, 8 s, so it rings;
                // received 12:00:12 gives 12 s, so it becomes a missed call.
                if (Boolean.parseBoolean(remoteMessage.getData().get("chat_notification"))) {
                    String from = remoteMessage.getData().get("title");
                    String title = remoteMessage.getData().get("body");
                    String dpId = remoteMessage.getData().get("dp_id");
                    String selfId = remoteMessage.getData().get("self_id");
                    // The message title is shown as the sender and its body as the chat text.
                    showChatNotification(from, title, selfId);
                } else if (missedNotification <= 10 && !Boolean.parseBoolean(remoteMessage.getData().get("is_missed_call"))) {
                    String from = remoteMessage.getData().get("title");
                    String title = remoteMessage.getData().get("body");
                    String dpId = remoteMessage.getData().get("dp_id");
                    String selfId = remoteMessage.getData().get("self_id");
                    showIncomingCall(from, dpId, selfId);
                } else {
                    String from = remoteMessage.getData().get("title");
                    String title = remoteMessage.getData().get("body");
                    String dpId = remoteMessage.getData().get("dp_id");
                    String selfId = remoteMessage.getData().get("self_id");
                    showMissedCallNotification(from, selfId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Plain pushes take their title and body from the data map, not from the notification
            // block logged above.
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("body");
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int notifyID = 0;
            String CHANNEL_ID = "YOUR_CHANNEL_ID";// The id of the channel.
            // Create a NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            // Creating a channel whose id already exists does not change the importance it was
            // first given, so repeating this for every message only refreshes its name and
            // description.
            mNotificationManager.createNotificationChannel(notificationChannel);
            Intent intent = new Intent(this, SplashScreen.class);
            // FLAG_UPDATE_CURRENT lets a later pending intent for the same target and request code
            // replace this one's extras; FLAG_IMMUTABLE satisfies the platform rule that pending
            // intents declare their mutability.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(2);
            mBuilder.setPriority(NotificationManager.IMPORTANCE_HIGH);
            mBuilder.setContentIntent(resultPendingIntent);
            BigTextStyle bigStyle = new BigTextStyle();
                    bigStyle.bigText(message);
            mBuilder.setStyle(bigStyle);
            mBuilder.setFullScreenIntent(resultPendingIntent, true);
            // Id 0 is shared with the call notifications, so a plain push replaces a ringing or
            // missed-call notification and the reverse.
            mNotificationManager.notify(notifyID, mBuilder.build());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Hands each refreshed registration token to the session singleton.
        SessionManager.getInstance(getApplicationContext()).saveToken(token);
    }

    /**
     * Rings and vibrates, connects the call socket for the current user, and posts a notification
     * whose actions accept the call in the live chat screen or reject it through a broadcast.
     */
    public void showIncomingCall(String name, String dp_id, String self_id) {
        // Ring in a loop and vibrate for the incoming call
        MyApplication application = MyApplication.getInstance();
        // stopSound runs before the shared mediaPlayer field is overwritten, since once replaced
        // the earlier player can no longer be reached through that field.
        application.stopSound();
        application.mediaPlayer = MediaPlayer.create(application, R.raw.ringtone);
        application.mediaPlayer.start();
        // Looping keeps the ringtone going until something stops the player; the vibration beside
        // it runs once for 30 * 1000 = 30000 ms.
        application.mediaPlayer.setLooping(true);
        ((Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(30 * 1000, VibrationEffect.DEFAULT_AMPLITUDE));

        // The stored employee id takes precedence over the id from the message
        String selfId = self_id;
        String SP_HEADER_LOGIN_KEY = AppUtils.getPreferences(AppFireBaseMessagingService.this).getString("sp_emp_id", null);
        if (AppUtils.isNotEmpty(SP_HEADER_LOGIN_KEY)) {
            selfId = SP_HEADER_LOGIN_KEY;
        }
        // If neither the stored id nor the message id is non-empty, no socket is opened and only
        // the notification is posted.
        if (AppUtils.isNotEmpty(selfId)) {
            CallManager.init(selfId);
            CallManager callManager = CallManager.instance;
            callManager.connect();
            // When the server emits cutCalling on this socket, a ClearNotificationsTask built with
            // this service handles it.
            callManager.getSocket().on("cutCalling", new ClearNotificationsTask(AppFireBaseMessagingService.this));
        }

        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "YOUR_CHANNEL_ID";// The id of the channel.
        // Create a NotificationChannel
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
        notificationChannel.setShowBadge(true);
        notificationChannel.canShowBadge();
        mNotificationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent(this, ActivityWebViewLiveChat.class);
        intent.putExtra("CALLING_NOTIFICATION", true);
        intent.putExtra("CC_EXEC_DP_ID", dp_id);
        // These extras carry the self_id from the message, not the stored id that may have
        // replaced it above.
        intent.putExtra("SELF_ID", self_id);

        // The call, chat and missed-call builders all target this activity with request code 1,
        // and extras play no part in intent matching, so with FLAG_UPDATE_CURRENT the newest
        // notification's extras replace those seen by any earlier pending intent.
        PendingIntent acceptPendingIntent =
                PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent declineIntent = new Intent(this, CallRejectBroadcastReceiver.class);
        declineIntent.putExtra("CC_EXEC_DP_ID", dp_id);
        declineIntent.putExtra("SELF_ID", self_id);

        // Request code 2 and a broadcast target keep the reject action apart from the accept
        // pending intent.
        PendingIntent declinePendingIntent =
                PendingIntent.getBroadcast(this, 2, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Html.fromHtml renders the caller name in bold black and enlarges the rest of the title.
        builder.setContentTitle(Html.fromHtml("<font color=#000000><b>" + name + "<big><font color=#000000> is calling you" + "..." + "</big></font>"));
        builder.setAutoCancel(true);
        builder.setDefaults(2);
        builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        builder.setContentIntent(acceptPendingIntent);
        builder.setFullScreenIntent(acceptPendingIntent, true);
        builder.addAction(R.drawable.ic_call_accpet, Html.fromHtml("<font color='#228b22'>Accept Call</font>"), acceptPendingIntent);
        builder.addAction(R.drawable.ic_call_reject, Html.fromHtml("<font color='#B90E0A'>Reject Call</font>"), declinePendingIntent);

        // Id 0 means a later missed-call or plain notification replaces this ringing one.
        mNotificationManager.notify(0, builder.build());

    }

    /**
     * Posts a chat notification under id 1, so a new chat replaces only the previous chat
     * notification; name goes into the title and title becomes both the collapsed and expanded
     * text.
     */
    public void showChatNotification(String name, String title, String self_id) {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "YOUR_CHANNEL_ID";// The id of the channel.
        // Create a NotificationChannel
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
        notificationChannel.setShowBadge(true);
        notificationChannel.canShowBadge();
        mNotificationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent(this, ActivityWebViewLiveChat.class);
        intent.putExtra("CHAT_NOTIFICATION", true);
        intent.putExtra("SELF_ID", self_id);

        PendingIntent acceptPendingIntent =
                PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(Html.fromHtml("<font color=#000000><big>You received a new message from " + name + "</big></font>"));
        builder.setContentText(title);
        BigTextStyle bigStyle = new BigTextStyle();
        bigStyle.bigText(title);
        builder.setStyle(bigStyle);
        builder.setAutoCancel(true);
        builder.setContentIntent(acceptPendingIntent);
        builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.notify(1, builder.build());

    }

    /**
     * Posts under id 0, replacing a ringing incoming-call notification; its intent carries only
     * SELF_ID, so the chat screen opens without the call or chat flags.
     */
    public void showMissedCallNotification(String name, String self_id) {
        final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "YOUR_CHANNEL_ID";// The id of the channel.
        // Create a NotificationChannel
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
        notificationChannel.setShowBadge(true);
        notificationChannel.canShowBadge();
        mNotificationManager.createNotificationChannel(notificationChannel);

        Intent intent = new Intent(this, ActivityWebViewLiveChat.class);
        intent.putExtra("SELF_ID", self_id);

        PendingIntent acceptPendingIntent =
                PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        builder.setColor(getResources().getColor(R.color.colorPrimary));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(Html.fromHtml("<font color=#000000><big>You have a missed call from " + name + "</big></font>"));
        builder.setAutoCancel(true);
        builder.setContentIntent(acceptPendingIntent);
        builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.notify(0, builder.build());

    }

}
