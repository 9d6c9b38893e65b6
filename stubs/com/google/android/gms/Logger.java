package com.google.android.gms;

import android.util.Log;

/**
 * Stand-in for Fabric's logger (not served), as EventBuilder and ValidationLimits call it.
 */
public final class Logger {
    /**
     * Fabric throws validation errors only when debuggable; App starts it not debuggable.
     */
    public static boolean isFailFast() {
        return false;
    }

    public static void logError() {
        Log.w("Answers", "invalid event attribute skipped");
    }
}
