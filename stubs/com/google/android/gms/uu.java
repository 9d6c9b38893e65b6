package com.google.android.gms;

/** Stand-in for the Awareness HeadphoneStateResult of Play services (not served). */
public interface uu extends vq {
    uy aux();
}
