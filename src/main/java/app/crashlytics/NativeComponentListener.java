package app.crashlytics;

import java.util.Objects;

/**
 * A listener that is registered with the deferred provider as a callback for when the native
 * component becomes available.
 */
public final class NativeComponentListener implements e8.a_2.a_3 {

    public final NativeSessionProvider provider;

    public NativeComponentListener(NativeSessionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void a(e8.b_2 deferredValue) {
        NativeSessionProvider provider = this.provider;
        Objects.requireNonNull(provider);
        CrashlyticsLogger.LOGGER.debug("Crashlytics native component now available.");
        provider.nativeRef.set((NativeSessionBridge) deferredValue.get());
    }
}
