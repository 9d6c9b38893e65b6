package com.google.android.gms;

/**
 * Stand-in for Play services' ConnectionResult (not served). There are no Play services here, so
 * a connection never succeeds.
 */
public final class ConnectionResult {
    public boolean isSuccess() {
        return false;
    }
}
