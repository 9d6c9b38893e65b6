package com.google.android.gms;

/**
 * Stand-in for Play services' auto-manage helper (not served). Nothing enables auto-manage, so
 * it is never reached.
 */
public final class yv {
    public static yv aux(xt activity) {
        throw new UnsupportedOperationException("no Play services");
    }

    public void aux(int clientId, vn client, vn.nul listener) {
    }
}
