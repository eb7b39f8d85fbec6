package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Google Play services' LocationServices: hands out the settings client. */
public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
