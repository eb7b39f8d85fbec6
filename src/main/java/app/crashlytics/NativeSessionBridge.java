package app.crashlytics;

import o7.c0_2;

/**
 * Bridge interface that provides instances of {@link NativeSession} from the native component.
 */
public interface NativeSessionBridge {

    NativeSession getNativeSession(String sessionId);

    boolean hasNativeSession(String sessionId);

    boolean isAvailable();

    void openSession(String sessionId, String sessionName, long startedAt, c0_2 sessionData);

}
