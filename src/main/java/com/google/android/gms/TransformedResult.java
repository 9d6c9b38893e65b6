package com.google.android.gms;

/**
 * Generic base over Result types; declares no members.
 */
public abstract class TransformedResult<R extends Result> {
}
