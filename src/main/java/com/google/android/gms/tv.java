/*
 * Shortens a stack trace by collapsing runs of frames that repeat back to back, such as deep
 * recursion. At most maxRepeats copies of each run are kept, and the default keeps one.
 */
package com.google.android.gms;

import java.util.HashMap;
import java.util.Map;

final class tv implements ub {
    private final int aux;

    public tv() {
        this(1);
    }

    public tv(int maxRepeats) {
        this.aux = maxRepeats;
    }

    @Override
    public final StackTraceElement[] aux(StackTraceElement[] stackTrace) {
        final int maxRepeats = this.aux;
        final Map<StackTraceElement, Integer> appearances = new HashMap<>();
        final StackTraceElement[] newTrace = new StackTraceElement[stackTrace.length];
        int length = 0;
        int repeats = 1;
        int next;

        for (int i = 0; i < stackTrace.length; i = next + 1) {
            final StackTraceElement element = stackTrace[i];
            // appearances maps each frame to the index where it was last seen; a repeat is the run
            // from that index up to i recurring unchanged from i onward.
            Integer previousIndex = appearances.get(element);
            if (previousIndex != null &&
                    aux(stackTrace, previousIndex, i)) {
                // For A B A B A B with maxRepeats 1, the runs at 2 and 4 both match and are
                // skipped, leaving A B; with maxRepeats 2 the run at 2 is copied, giving A B A B.
                final int repeatingLength = i - previousIndex;
                if (repeats < maxRepeats) {
                    System.arraycopy(stackTrace, i, newTrace, length, repeatingLength);
                    length += repeatingLength;
                    ++repeats;
                }
                // Skip the rest of the repeated segment
                next = i + repeatingLength - 1;
            } else {
                newTrace[length] = stackTrace[i];
                ++length;
                repeats = 1;
                next = i;
            }
            // Only the first frame of a skipped run gets its index updated, since the loop jumps
            // past the rest of that run.
            appearances.put(element, i);
        }

        final StackTraceElement[] trimmedTrace = new StackTraceElement[length];
        System.arraycopy(newTrace, 0, trimmedTrace, 0, trimmedTrace.length);
        // The original array is returned when nothing was removed.
        if (trimmedTrace.length < stackTrace.length) {
            return trimmedTrace;
        }
        return stackTrace;
    }

    private static boolean aux(StackTraceElement[] stackTrace, int repeating, int current) {
        final int segmentLength = current - repeating;

        // not enough elements remaining
        if (current + segmentLength > stackTrace.length) {
            return false;
        }

        // check for equality at offset
        for (int offset = 0; offset < segmentLength; ++offset) {
            StackTraceElement elem1 = stackTrace[repeating + offset];
            StackTraceElement elem2 = stackTrace[current + offset];
            if (!elem1.equals(elem2)) {
                return false;
            }
        }

        return true;
    }

}
