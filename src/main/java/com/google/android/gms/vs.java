package com.google.android.gms;

/**
 * Abstract base for vr callbacks; declares nothing itself.
 */
public abstract class vs<R extends vq> implements vr<R> {
}
