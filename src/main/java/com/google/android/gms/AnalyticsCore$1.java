package com.google.android.gms;

final class AnalyticsCore$1 implements Runnable {
    final AnalyticsCore core;
    final EventPayload payload;
    final String type;

    AnalyticsCore$1(AnalyticsCore analyticsCore, EventPayload eventPayload, String str) {
        this.core = analyticsCore;
        this.payload = eventPayload;
        this.type = str;
    }

    /**
     * Reads the collector when the task runs, so it uses whichever collector is current at that
     * time.
     */
    public final void run() {
        try {
            this.core.collector.record(this.payload, this.type);
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
