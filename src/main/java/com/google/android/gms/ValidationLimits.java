/*
 * Enforces limits of 20 attributes and 100 characters per string. Each violation is either thrown
 * or logged, depending on failFast.
 */
package com.google.android.gms;

import java.util.Locale;

public final class ValidationLimits {
    final int maxAttributes = 20;
    final int maxStringLength = 100;
    boolean failFast;

    public ValidationLimits(boolean failFast) {
        this.failFast = failFast;
    }

    public final String truncate(String input) {
        // Longer strings are cut to their first 100 characters, so a 150-character value keeps
        // characters 0 to 99.
        if (input.length() <= this.maxStringLength) {
            return input;
        }
        report(new IllegalArgumentException(String.format(Locale.US, "String is too long, truncating to %d characters", this.maxStringLength)));
        return input.substring(0, this.maxStringLength);
    }

    /**
     * Returns true for null, after reporting it, and false otherwise, so callers proceed only on
     * false.
     */
    public final boolean checkNotNull(Object object, String name) {
        if (object != null) {
            return false;
        }
        report(new NullPointerException(name + " must not be null"));
        return true;
    }

    /**
     * In fail-fast mode the exception propagates to the caller; otherwise it is only logged and
     * the caller carries on.
     */
    final void report(RuntimeException exception) {
        if (this.failFast) {
            throw exception;
        }
        Logger.logError();
    }
}
