package com.google.android.gms;

/** Stand-in for the Awareness SnapshotApi of Play services (not served): activity, headphones, location, weather. */
public interface SnapshotApi {
    PendingResult<DetectedActivityResult> getDetectedActivity(GoogleApiClient client);

    PendingResult<HeadphoneStateResult> getHeadphoneState(GoogleApiClient client);

    PendingResult<LocationResult> getLocation(GoogleApiClient client);

    PendingResult<WeatherResult> getWeather(GoogleApiClient client);
}
