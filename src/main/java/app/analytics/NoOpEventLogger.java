/*
 * Used where no analytics is available: each logEvent call drops the event and only passes a fixed
 * message to j7.f_2.a.b.
 */
package app.analytics;

import android.os.Bundle;

public class NoOpEventLogger implements EventLogger {

    @Override
    public void logEvent(String name, Bundle params) {
        j7.f_2.a.b("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
