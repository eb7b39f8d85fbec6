package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationSettingsResponse: the device's location settings suit the request. */
public class LocationSettingsResponse {
}
