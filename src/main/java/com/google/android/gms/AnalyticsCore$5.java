package com.google.android.gms;

final class AnalyticsCore$5 implements Runnable {
    final AnalyticsCore core;

    AnalyticsCore$5(AnalyticsCore analyticsCore) {
        this.core = analyticsCore;
    }

    public final void run() {
        try {
            // Flushes whichever collector is current, which may still be the no-op.
            this.core.collector.flush();
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
