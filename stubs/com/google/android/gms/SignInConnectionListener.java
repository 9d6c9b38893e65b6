package com.google.android.gms;

/** Stand-in for Play services' SignInConnectionListener (not served). */
public interface SignInConnectionListener {
}
