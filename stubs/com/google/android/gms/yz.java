package com.google.android.gms;

/** Stand-in for Play services' ApiMethodImpl (not served): no API call is ever made. */
public abstract class yz<R extends vq, A extends vi.nul> {
}
