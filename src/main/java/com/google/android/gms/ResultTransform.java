/*
 * Abstract step whose onSuccess yields a PendingResult of S.
 */
package com.google.android.gms;

public abstract class ResultTransform<R extends Result, S extends Result> {
    public abstract PendingResult<S> onSuccess();
}
