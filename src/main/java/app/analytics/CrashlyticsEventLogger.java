/*
 * Forwards each logged event with its Bundle to the injected analytics object's c method, always
 * with "clx" as the first argument.
 */
package app.analytics;

import android.os.Bundle;

public class CrashlyticsEventLogger implements EventLogger { public final e7.a_2 analytics;

    public CrashlyticsEventLogger(e7.a_2 analytics) {
        this.analytics = analytics;

    }

    @Override
    public void logEvent(String name, Bundle params) {
        this.analytics.c("clx", name, params);
    }
}
