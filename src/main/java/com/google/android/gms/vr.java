package com.google.android.gms;

public interface vr<R extends vq> {
    /**
     * Receives a finished result of type R.
     */
    void aux(R result);
}
