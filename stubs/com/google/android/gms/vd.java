package com.google.android.gms;

/** Stand-in for Play services' GoogleApiAvailability (not served). */
public class vd {
    private static final vd aux = new vd();

    public static vd aux() {
        return aux;
    }
}
