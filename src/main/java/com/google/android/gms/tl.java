/*
 * Trims a stack trace longer than 1024 frames to exactly 1024 by keeping the first 512 and the
 * last 512.
 */
package com.google.android.gms;

final class tl implements ub {
    private final int aux = 1024;

    public tl() {
    }

    @Override
    public final StackTraceElement[] aux(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.aux) {
            // There is no need to trim the given stack trace
            return stackTrace;
        }

        // With 1024, back and front are both 512; for a 3000-frame trace, the back copy starts at
        // index 2488.
        final int backLen = this.aux / 2;
        final int frontLen = this.aux - backLen;
        final StackTraceElement[] newStackTrace = new StackTraceElement[this.aux];
        System.arraycopy(stackTrace, 0, newStackTrace, 0, frontLen);
        System.arraycopy(stackTrace, stackTrace.length - backLen, newStackTrace, frontLen, backLen);
        return newStackTrace;
    }
}
