package com.google.android.gms;

public abstract class vt<R extends vq, S extends vq> {
    /**
     * Returns a pending result of the S type.
     */
    public abstract vo<S> aux();
}
