package com.google.android.gms;

/**
 * Stand-in for Crashlytics' core kit (not served): crashes are not reported anywhere.
 */
public final class st extends aze {
    public st(float delay, Object listener, Object pinningInfo, boolean disabled) {
    }

    /**
     * The builder: delay (negative means the default), listener, pinning info, disabled.
     */
    public static final class aux {
        public float aux = -1.0F;
        public Object Aux;
        public Object aUx;
        public boolean AUx;
    }
}
