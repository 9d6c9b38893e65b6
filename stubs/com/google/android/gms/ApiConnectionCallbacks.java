package com.google.android.gms;

/** Stand-in for Play services' per-API connection callbacks (not served). */
public final class ApiConnectionCallbacks {
    public ApiConnectionCallbacks(Api<?> api, boolean optional) {
    }
}
