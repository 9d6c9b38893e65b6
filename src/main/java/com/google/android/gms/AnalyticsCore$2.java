package com.google.android.gms;

final class AnalyticsCore$2 implements Runnable {
    final AnalyticsCore core;

    AnalyticsCore$2(AnalyticsCore analyticsCore) {
        this.core = analyticsCore;
    }

    public final void run() {
        try {
            // Swaps in the no-op first, so tasks that run later do not reach the collector being
            // disabled.
            EventCollector oldCollector = this.core.collector;
            this.core.collector = new NoopEventCollector();
            oldCollector.disable();
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
