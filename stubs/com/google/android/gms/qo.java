package com.google.android.gms;

import android.util.Log;

/**
 * Stand-in for Crashlytics (not served): caught exceptions are logged locally.
 */
public final class qo {
    public static void aux(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
