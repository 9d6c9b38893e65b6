package com.google.android.gms;

/**
 * Stand-in for Crashlytics' core kit (not served): crashes are not reported anywhere.
 */
public final class CrashlyticsCore extends Kit {
    public CrashlyticsCore(float delay, Object listener, Object pinningInfo, boolean disabled) {
    }

    /**
     * The builder: delay (negative means the default), listener, pinning info, disabled.
     */
    public static final class Builder {
        public float delay = -1.0F;
        public Object listener;
        public Object pinningInfoProvider;
        public boolean disabled;
    }
}
