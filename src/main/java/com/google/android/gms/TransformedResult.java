package com.google.android.gms;

/**
 * Generic base over vq results; declares no members.
 */
public abstract class TransformedResult<R extends Result> {
}
