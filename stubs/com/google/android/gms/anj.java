package com.google.android.gms;

/** Stand-in for Play services' sign-in API (not served): there is no sign-in here. */
public final class anj {
    public static vi.con<anm, ann> aux;
    public static vi<ann> Aux;
}
