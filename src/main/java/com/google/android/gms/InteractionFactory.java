package com.google.android.gms;

/**
 * Declares no members. The snapshot-to-interaction mapping is in InteractionFactory$1.
 */
public final class InteractionFactory {
}
