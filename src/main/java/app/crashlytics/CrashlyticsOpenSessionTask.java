package app.crashlytics;

import o7.c0_2;

/**
 * A task to be executed when the native component becomes available at a later time than when the
 * native session was initially requested.
 */
public final class CrashlyticsOpenSessionTask implements e8.a_2.a_3 {

    public final String sessionId;
    public final String sessionName;
    public final c0_2 sessionData;
    public final long startedAt;

    public CrashlyticsOpenSessionTask(
            String sessionId,
            String sessionName,
            long startedAt,
            c0_2 sessionData) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.startedAt = startedAt;
        this.sessionData = sessionData;
    }

    @Override
    public final void a(e8.b_2 deferredValue) {
        String sessionId = this.sessionId;
        String sessionName = this.sessionName;
        long startedAt = this.startedAt;

        c0_2 sessionData = this.sessionData;
        ((NativeSessionBridge) deferredValue.get()).openSession(sessionId, sessionName, startedAt, sessionData);
    }
}
