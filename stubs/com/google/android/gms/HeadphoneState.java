package com.google.android.gms;

/** Stand-in for the Awareness HeadphoneState of Play services (not served): its state. */
public interface HeadphoneState {
    int getState();
}
