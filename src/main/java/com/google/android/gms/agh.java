/*
 * Static handles taken from Awareness, plus a fresh Api.com3 instance; the public aux Api is the
 * one agn hands to its base class.
 */
package com.google.android.gms;

public final class agh {
    private static up Aux = Awareness.aux;
    private static Api.com3<agp> aUx = new Api.com3<>();
    private static SnapshotApi AUx = Awareness.Aux;
    public static final Api<AwarenessOptions> aux = Awareness.aUx;
}
