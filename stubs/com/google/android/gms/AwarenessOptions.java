package com.google.android.gms;

/** Stand-in for the Awareness API options of Play services (not served). */
public final class AwarenessOptions implements Api.ApiOptions {
}
