/*
 * Socket event listener that ignores its arguments and, on any event, clears the application's
 * cached notifications, resets its notification count and cancels every notification this app has
 * posted through the system NotificationManager.
 */
package app.handlers;

import android.app.NotificationManager;

import com.pritador.project.os.AppFireBaseMessagingService;
import com.pritador.project.os.MyApplication;

import io.socket.emitter.Emitter;

public final class ClearNotificationsTask implements Emitter.Listener {
    public final AppFireBaseMessagingService service;

    public ClearNotificationsTask(AppFireBaseMessagingService service) {
        this.service = service;
    }

    @Override
    public final void call(Object... ignored) {
        MyApplication.getInstance().clearCachedNotifications();
        MyApplication.getInstance().resetNotificationCount();
        ((NotificationManager) service.getSystemService("notification")).cancelAll();
    }
}
