package com.google.android.gms;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' Awareness entry point (not served): its API key, whose client
 * never connects, and its snapshot API, which is never reached.
 */
public final class un {
    public static final vi<uo> aUx = new vi<>(new vi.con<vi.com2, uo>() {
        @Override
        public vi.com2 aux(Context context, Looper looper, abo settings, uo options, zg connected, zg failed) {
            return new vi.com2() {
            };
        }
    });
    public static uq Aux;
}
