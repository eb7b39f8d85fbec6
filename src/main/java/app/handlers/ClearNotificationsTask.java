package app.handlers;

import android.app.NotificationManager;

import com.pritador.project.os.AppFireBaseMessagingService;
import com.pritador.project.os.MyApplication;

import ea.a_2.a_3;

public final class ClearNotificationsTask implements a_3 {
    public final AppFireBaseMessagingService service;

    public ClearNotificationsTask(AppFireBaseMessagingService service) {
        this.service = service;
    }

    /**
     * The argument is ignored. The cached list and the counter are cleared before every
     * notification of this app is cancelled, so the three stay in step.
     */
    @Override
    public final void a(Object[] ignored) {
        MyApplication.getInstance().clearCachedNotifications();
        MyApplication.getInstance().resetNotificationCount();
        ((NotificationManager) service.getSystemService("notification")).cancelAll();
    }
}
