package com.google.android.gms;

/** Stand-in for Play services' GoogleApiAvailability (not served). */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }
}
