package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status (not served). Nothing builds one here: the client
 * never connects.
 */
public final class Status {
    private int statusCode;

    /** Status codes of 0 and below are successes. */
    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
