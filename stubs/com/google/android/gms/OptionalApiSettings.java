package com.google.android.gms;

/** Stand-in for Play services' per-API client settings (not served); none are given. */
public final class OptionalApiSettings {
}
