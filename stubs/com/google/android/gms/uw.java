package com.google.android.gms;

/** Stand-in for the Awareness WeatherResult of Play services (not served). */
public interface uw extends vq {
    uz aux();
}
