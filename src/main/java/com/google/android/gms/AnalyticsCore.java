package com.google.android.gms;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Collector calls run on the executor, off the caller's thread. Failures are logged and never
 * thrown to callers.
 */
public final class AnalyticsCore implements EventSessionHandler {
    /**
     * Starts as a NoopEventCollector until a real collector is installed by a task on the
     * executor.
     */
    EventCollector collector = new NoopEventCollector();
    final Context context;
    final AnalyticsEnvironment filesProvider;
    final ScheduledExecutorService executor;
    final FabricKit kit;
    final SessionContext sessionContext;
    final EventSender eventSender;
    final SettingsProvider settings;

    public AnalyticsCore(FabricKit kit, Context context, AnalyticsEnvironment filesProvider, SessionContext sessionContext, SettingsProvider settingsProvider, ScheduledExecutorService executor, EventSender eventSender) {
        this.kit = kit;
        this.context = context;
        this.filesProvider = filesProvider;
        this.sessionContext = sessionContext;
        this.settings = settingsProvider;
        this.executor = executor;
        this.eventSender = eventSender;
    }

    @Override
    public final void enable() {
        submit(new Runnable() {
            public void run() {
                try {
                    AnalyticsCore.this.collector.enable();
                } catch (Exception e) {
                    Logger.logError();
                }
            }
        });
    }

    public final void processEvent(final SessionEvent.ActivityEvent event, final boolean sync, final boolean flushEvent) {
        Runnable task = new Runnable() {
            public void run() {
                try {
                    AnalyticsCore.this.collector.record(event);
                    if (flushEvent) {
                        AnalyticsCore.this.collector.flush();
                    }
                } catch (Exception e) {
                    Logger.logError();
                }
            }
        };
        // A synchronous call waits until the task has run on the executor
        if (sync) {
            // Interruption, rejection or a task failure is logged, and the call returns without
            // retrying.
            try {
                this.executor.submit(task).get();
                return;
            } catch (Exception e) {
                Logger.logError();
                return;
            }
        }
        submit(task);
    }

    final void submit(Runnable task) {
        try {
            // If the executor rejects the task, for example after shutdown, the error is logged
            // and the work is lost.
            this.executor.submit(task);
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
