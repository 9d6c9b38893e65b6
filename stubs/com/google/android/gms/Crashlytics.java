package com.google.android.gms;

import android.util.Log;

/**
 * Stand-in for Crashlytics (not served): caught exceptions are logged locally.
 */
public final class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
