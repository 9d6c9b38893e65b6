/*
 * Dispatches collector work as Runnables onto a ScheduledExecutorService, using a swappable
 * EventCollector. The collector starts as a NoopEventCollector until SetUpCollectorTask installs a
 * SessionAnalyticsManager. DisableTask swaps a no-op collector back in. Each task reads
 * core.collector when it runs, not when it is built, and logs any exception instead of propagating
 * it. Collector changes therefore apply to every task that runs after the swapping task.
 */
package com.google.android.gms;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

public final class AnalyticsCore implements EventSessionHandler {
    /**
     * Reassigned by SetUpCollectorTask and DisableTask; every other task only reads it.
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

    /**
     * The event is recorded and, when flushEvent is true, flushed in the same task right after
     * recording, so that flush covers this event. When sync is false, the task is queued through
     * submit and the method returns at once.
     */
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
            try {
                // get() blocks the caller. A rejected submit, an interruption or a cancellation is
                // logged, and the method returns without retrying or falling back to an
                // asynchronous submit.
                this.executor.submit(task).get();
                return;
            } catch (Exception e) {
                Logger.logError();
                return;
            }
        }
        submit(task);
    }

    /**
     * Queues a task without waiting. A RejectedExecutionException, for example after the executor
     * has shut down, is logged and the task is dropped.
     */
    final void submit(Runnable task) {
        try {
            this.executor.submit(task);
        } catch (Exception e) {
            Logger.logError();
        }
    }

    /**
     * Records a payload under the given type string on whichever collector is current when the
     * task runs.
     */
    static final class RecordPayloadTask implements Runnable {
        final AnalyticsCore core;
        final EventPayload payload;
        final String type;

        RecordPayloadTask(AnalyticsCore analyticsCore, EventPayload eventPayload, String str) {
            this.core = analyticsCore;
            this.payload = eventPayload;
            this.type = str;
        }

        public final void run() {
            try {
                this.core.collector.record(this.payload, this.type);
            } catch (Exception e) {
                Logger.logError();
            }
        }
    }

    static final class DisableTask implements Runnable {
        final AnalyticsCore core;

        DisableTask(AnalyticsCore analyticsCore) {
            this.core = analyticsCore;
        }

        public final void run() {
            try {
                // The no-op collector is installed before the old one is disabled, so tasks that
                // run afterwards no longer reach it. If disable() throws, the swap has already
                // taken effect.
                EventCollector oldCollector = this.core.collector;
                this.core.collector = new NoopEventCollector();
                oldCollector.disable();
            } catch (Exception e) {
                Logger.logError();
            }
        }
    }

    static final class SetUpCollectorTask implements Runnable {
        final AnalyticsCore core;

        SetUpCollectorTask(AnalyticsCore analyticsCore) {
            this.core = analyticsCore;
        }

        /**
         * Gathers device and app identifiers from the SessionContext into SessionMetadata, builds
         * the file-backed upload pipeline and installs a SessionAnalyticsManager. Any exception,
         * including the main-thread check, is logged and leaves the previous collector in place.
         */
        public final void run() {
            try {
                SessionContext sessionContext = this.core.sessionContext;
                Map<DeviceIdentifiers.DeviceIdentifierType, String> identifiers = sessionContext.deviceIdentifiers.getIdentifiers();
                String appBundleId = sessionContext.deviceIdentifiers.appBundleId;
                String installerPackageName = sessionContext.deviceIdentifiers.getInstallerPackage();
                String androidId = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.ANDROID_ID);
                String androidAdvertisingId = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
                DeviceIdentifiers deviceIdentifiers = sessionContext.deviceIdentifiers;
                // The limit-ad-tracking value is passed only when isLimitAdTrackingEnabled()
                // returns true; otherwise the metadata gets null.
                Boolean adTrackingEnabled = deviceIdentifiers.isLimitAdTrackingEnabled() ? deviceIdentifiers.getLimitAdTracking() : null;
                String fontsVersion = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.FONT_TOKEN);
                String packageIdentifier = CommonUtils.getAppIdentifier(sessionContext.context);
                // The release and incremental build strings are each sanitized and then joined
                // with a slash, in the form RELEASE/INCREMENTAL.
                String osVersion = DeviceIdentifiers.sanitize(Build.VERSION.RELEASE) + "/" + DeviceIdentifiers.sanitize(Build.VERSION.INCREMENTAL);
                String deviceModel = DeviceIdentifiers.getDeviceModel();
                // A fresh random UUID is drawn each time setup runs, so every setup produces its
                // own id in the metadata.
                String uuid = UUID.randomUUID().toString();
                SessionMetadata sessionMetadata = new SessionMetadata(appBundleId, uuid, installerPackageName, androidId, androidAdvertisingId, adTrackingEnabled, fontsVersion, packageIdentifier, osVersion, deviceModel, sessionContext.appVersionCode, sessionContext.appVersionName);
                AnalyticsEnvironment analyticsEnvironment = this.core.filesProvider;
                // Checked after the metadata is built and before the file directory is touched. On
                // the main thread, the exception is caught below and setup is abandoned.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
                }
                EventStorage eventStorage = new EventStorage();
                EventFilter eventFilter = new EventFilter();
                File directory = analyticsEnvironment.fileStoreFactory.getDirectory();
                FileStore fileStore = new FileStore(analyticsEnvironment.context, directory, "session_analytics.tap", "session_analytics_to_send");
                EventUploader eventUploader = new EventUploader(analyticsEnvironment.context, eventStorage, eventFilter, fileStore);
                // Registers the core itself, as an EventSessionHandler, with the uploader.
                eventUploader.setHandler(this.core);
                // Assigned last, so a failure in any earlier step leaves the old collector
                // untouched.
                this.core.collector = new SessionAnalyticsManager(this.core.kit, this.core.context, this.core.executor, eventUploader, this.core.settings, sessionMetadata, this.core.eventSender);
            } catch (Exception e) {
                Logger.logError();
            }
        }
    }

    /**
     * Flushes whichever collector is current when the task runs.
     */
    static final class FlushTask implements Runnable {
        final AnalyticsCore core;

        FlushTask(AnalyticsCore analyticsCore) {
            this.core = analyticsCore;
        }

        public final void run() {
            try {
                this.core.collector.flush();
            } catch (Exception e) {
                Logger.logError();
            }
        }
    }
}
