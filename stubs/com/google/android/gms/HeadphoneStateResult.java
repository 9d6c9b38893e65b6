package com.google.android.gms;

/** Stand-in for the Awareness HeadphoneStateResult of Play services (not served). */
public interface HeadphoneStateResult extends Result {
    HeadphoneState getHeadphoneState();
}
