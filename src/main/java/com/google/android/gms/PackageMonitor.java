package com.google.android.gms;

import android.content.Context;

/**
 * Holds the application context used by PackageMonitor$1 to $4, which turn package broadcasts into
 * PackageEvents. eventType is 0 for install and 2 for removal.
 */
public final class PackageMonitor {
    public static final class PackageEvent {
        public String packageName;
        public int eventType;

        public PackageEvent(int eventType, String packageName) {
            this.eventType = eventType;
            this.packageName = packageName;
        }
    }

    public final Context context;

    public PackageMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

}
