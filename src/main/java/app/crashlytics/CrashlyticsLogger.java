/*
 * Writes messages to android.util.Log under the fixed tag "FirebaseCrashlytics", through the
 * shared LOGGER instance. Each level method calls isLoggable before writing, so WARN and ERROR
 * messages are always written, while VERBOSE and DEBUG are written only when the platform enables
 * that level for the tag.
 */
package app.crashlytics;

import android.util.Log;

public class CrashlyticsLogger {
    private static final String TAG = "FirebaseCrashlytics";

    public static final CrashlyticsLogger LOGGER = new CrashlyticsLogger(TAG);

    /**
     * The tag argument is discarded; every method logs under TAG whatever tag was passed here.
     */
    public CrashlyticsLogger(String tag) {
    }

    /**
     * Logs a verbose message.
     */
    public void verbose(String message) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(TAG, message, null);
        }
    }

    /**
     * Logs a debug message.
     */
    public void debug(String message) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(TAG, message, null);
        }
    }

    public void warn(String message) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, message, null);
        }
    }

    public void warnWithCause(String message, Throwable cause) {
        if (isLoggable(Log.WARN)) {
            Log.w(TAG, message, cause);
        }
    }

    public void error(String message) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, message, null);
        }
    }

    public void errorWithCause(String message, Throwable cause) {
        if (isLoggable(Log.ERROR)) {
            Log.e(TAG, message, cause);
        }
    }

    public final boolean isLoggable(int level) {
        // Android orders levels VERBOSE < DEBUG < INFO < WARN < ERROR, so WARN and ERROR return
        // true at once; DEBUG, for example, falls through to Log.isLoggable for TAG.
        return Log.INFO <= level || Log.isLoggable(TAG, level);
    }
}
