/*
 * Process-wide setup and state. onCreate copies the stored user id into CallManager, then creates
 * the Socket.IO client once in SocketHolder with connect, disconnect and connect-error listeners,
 * and connects it. After that it saves the application context for getInstance and registers
 * itself for activity lifecycle events. Those events mark every activity window secure and count
 * started activities to keep appInForeground and currentActivity current. Helper methods stop the
 * media player, cancel vibration, and reset the notification cache and count.
 */
package com.pritador.project.os;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.WindowManager;

import app.network.ApiClientFactory;
import app.socket.CallManager;
import app.socket.ConnectErrorListener;
import app.socket.ConnectListener;
import app.socket.DisconnectListener;
import app.socket.SocketHolder;
import utils.AppUtils;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public boolean appInForeground = false;
    public Activity currentActivity = null;
    public MediaPlayer mediaPlayer;
    /**
     * Set only at the end of onCreate. getInstance casts the stored application context back to
     * this class and fails with a NullPointerException if called before then.
     */
    public static WeakReference<Context> appContext;

    public MyApplication() {
        Handler handler = new Handler();
    }

    public static MyApplication getInstance() {
        return (MyApplication) appContext.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        s1.PrefsStore pref = AppUtils.getPrefs(this);
        String id = pref.getString("sp_emp_id", null);
        // The id is passed on only when hasValue accepts it, so a missing or null stored id leaves
        // CallManager unchanged.
        if (AppUtils.hasValue(id)) {
            CallManager.setUserId(id);
        }

        synchronized (SocketHolder.class) {
            try {
                // Creates the socket only if none exists. A malformed URL is printed and leaves
                // the socket null, so the connect step below is skipped.
                if (SocketHolder.socket == null) {
                    Socket socket = IO.socket(ApiClientFactory.backendUrl("https://socket.sampleapp.example/"));
                    socket.on("connect", new ConnectListener(socket));
                    socket.on("disconnect", new DisconnectListener(socket));
                    socket.on("connect_error", new ConnectErrorListener(socket));
                    SocketHolder.socket = socket;
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        synchronized (SocketHolder.lock) {
            Socket socket = SocketHolder.socket;
            if (socket != null) {
                socket.connect();
            }
        }
        appContext = new WeakReference<>(getApplicationContext());
        registerActivityLifecycleCallbacks(this);
    }

    public void stopSound() {
        // Stop, reset and release run in that order, then the field is nulled so that a second
        // call does nothing and a new player must be created.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    public void stopVibration() {
        Object vibrator = getSystemService(VIBRATOR_SERVICE);
        ((Vibrator) vibrator).cancel();
    }

    /**
     * The notifications this app has posted and their count; a call the other side cut
     * (ClearNotificationsTask) clears both before cancelling every notification.
     */
    public final List<Notification> cachedNotifications = new ArrayList<>();
    public int notificationCount = 0;

    public void clearCachedNotifications() {
        cachedNotifications.clear();
    }

    public void resetNotificationCount() {
        notificationCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // FLAG_SECURE on every activity window blocks screenshots and screen recording, and blanks
        // the app in the recents list.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        // currentActivity becomes whichever activity started last and is not cleared when that
        // activity stops.
        currentActivity = activity;
        startedActivityCount++;
        // Example: A starts (1) and B starts (2); A stops (1), which keeps the app in the
        // foreground; B stops (0), which marks it as in the background. Because the count was just
        // incremented, the else branch runs only if stops had outnumbered starts.
        if (startedActivityCount != 0) {
            // App is in foreground
            appInForeground = true;
        } else {
            // App is in background
            appInForeground = false;
        }
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            // App is in background
            appInForeground = false;
        } else {
            // App is in foreground
            appInForeground = true;
        }
    }

    /**
     * Declared after the callbacks that use it. Java initializes instance fields before any method
     * runs, so the order does not matter.
     */
    public int startedActivityCount = 0;

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outstate) {

    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {

    }
}
