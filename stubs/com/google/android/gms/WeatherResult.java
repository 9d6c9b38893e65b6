package com.google.android.gms;

/** Stand-in for the Awareness WeatherResult of Play services (not served). */
public interface WeatherResult extends Result {
    Weather getWeather();
}
