/*
 * Receives a finished Result of type R through onResult.
 */
package com.google.android.gms;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
