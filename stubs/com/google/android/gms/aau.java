package com.google.android.gms;

/** Stand-in for Play services' Preconditions (not served). */
public final class aau {
    public static <T> T aux(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void Aux(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
