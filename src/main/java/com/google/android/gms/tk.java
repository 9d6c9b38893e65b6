package com.google.android.gms;

/**
 * Applies the trimmers in order until the trace has at most 1024 frames. tl then guarantees the
 * result never exceeds 1024.
 */
final class tk implements ub {
    private final ub[] Aux;

    private final int aux = 1024;

    /**
     * If the trimmers don't reduce the number of frames below the maximum, use
     * this trimmer as a backup
     */
    private final tl aUx;

    public tk(ub... trimmers) {
        this.Aux = trimmers;
        this.aUx = new tl();
    }

    @Override
    public final StackTraceElement[] aux(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.aux) {
            return stackTrace;
        }

        StackTraceElement[] finalTrace = stackTrace;
        for (ub trimmer : Aux) {
            // Once a trimmer brings the trace under the limit, later trimmers are skipped.
            if (finalTrace.length <= this.aux) {
                break;
            }

            finalTrace = trimmer.aux(finalTrace);
        }

        if (finalTrace.length > this.aux) {
            finalTrace = this.aUx.aux(finalTrace);
        }

        return finalTrace;
    }
}
