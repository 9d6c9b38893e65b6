package com.google.android.gms;

/** Stand-in for Play services' sign-in options (not served): only the defaults exist. */
public final class ann implements vi.aux {
    public static final ann aux = new ann();
}
