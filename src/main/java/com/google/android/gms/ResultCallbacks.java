package com.google.android.gms;

/**
 * Abstract base for ResultCallback callbacks; declares nothing itself.
 */
public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
}
