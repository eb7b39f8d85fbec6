package app.crashlytics;

import java.util.concurrent.atomic.AtomicReference;

import h7.e0_2;
import o7.c0_2;
import okhttp3.OkHttpClient;

/**
 * Provides instances of {@link NativeSession} as well as provides mechanisms to open a native
 * session and sync it with the native component when it becomes available at a later time.
 */
public final class NativeSessionProvider implements NativeSessionBridge {

    public static final NativeSession NO_OP_SESSION = new NoOpNativeSession();

    /**
     * A deferred provider that will eventually provide us with a {@link NativeSessionBridge}
     * instance when the native component becomes available.
     */
    public final e8.a_2<NativeSessionBridge> deferredProvider;

    public final AtomicReference<NativeSessionBridge> nativeRef = new AtomicReference<>(null);

    public NativeSessionProvider(e8.a_2<NativeSessionBridge> deferredProvider) {
        this.deferredProvider = deferredProvider;

        // Listen for the native component becoming available.
        NativeComponentListener listener = new NativeComponentListener(this);
        ((OkHttpClient) deferredProvider).a(listener);
    }

    @Override
    public NativeSession getNativeSession(String sessionId) {
        NativeSessionBridge native_ = nativeRef.get();
        return native_ == null ? NO_OP_SESSION : native_.getNativeSession(sessionId);
    }

    @Override
    public boolean hasNativeSession(String sessionId) {
        NativeSessionBridge native_ = nativeRef.get();
        return native_ != null && native_.hasNativeSession(sessionId);
    }

    @Override
    public boolean isAvailable() {
        NativeSessionBridge native_ = nativeRef.get();
        return native_ != null && native_.isAvailable();
    }

    @Override
    public void openSession(String sessionId, String sessionName, long startedAt, c0_2 sessionData) {
        CrashlyticsLogger.LOGGER.verbose("Deferring native open session: " + sessionId);
        e8.a_2<NativeSessionBridge> provider = this.deferredProvider;
        CrashlyticsOpenSessionTask task = new CrashlyticsOpenSessionTask(sessionId, sessionName, startedAt, sessionData);
        ((OkHttpClient) provider).a(task);
    }

    /**
     * The {@link NativeSession} returned while no native component is available.
     */
    public static final class NoOpNativeSession implements NativeSession {
    }


}
