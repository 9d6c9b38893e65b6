package com.google.android.gms;

import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * Builds session metadata and the file-backed collector. Must run off the main thread; on failure
 * the previous collector stays in place.
 */
final class AnalyticsCore$4 implements Runnable {
    final AnalyticsCore core;

    AnalyticsCore$4(AnalyticsCore analyticsCore) {
        this.core = analyticsCore;
    }

    public final void run() {
        try {
            SessionContext sessionContext = this.core.sessionContext;
            Map<DeviceIdentifiers.DeviceIdentifierType, String> identifiers = sessionContext.deviceIdentifiers.getIdentifiers();
            String appBundleId = sessionContext.deviceIdentifiers.appBundleId;
            String installerPackageName = sessionContext.deviceIdentifiers.getInstallerPackage();
            String androidId = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.ANDROID_ID);
            String androidAdvertisingId = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.ANDROID_ADVERTISING_ID);
            DeviceIdentifiers deviceIdentifiers = sessionContext.deviceIdentifiers;
            // Left null when limit-ad-tracking info is unavailable, so the metadata can tell
            // unknown apart from false.
            Boolean adTrackingEnabled = deviceIdentifiers.isLimitAdTrackingEnabled() ? deviceIdentifiers.getLimitAdTracking() : null;
            String fontsVersion = identifiers.get(DeviceIdentifiers.DeviceIdentifierType.FONT_TOKEN);
            String packageIdentifier = CommonUtils.getAppIdentifier(sessionContext.context);
            // Release and incremental build, each sanitized, joined by "/". For example, release 9
            // and build 123 give "9/123".
            String osVersion = DeviceIdentifiers.sanitize(Build.VERSION.RELEASE) + "/" + DeviceIdentifiers.sanitize(Build.VERSION.INCREMENTAL);
            String deviceModel = DeviceIdentifiers.getDeviceModel();
            // A fresh random id on each run, so every setup starts a distinct session.
            String uuid = UUID.randomUUID().toString();
            SessionMetadata sessionMetadata = new SessionMetadata(appBundleId, uuid, installerPackageName, androidId, androidAdvertisingId, adTrackingEnabled, fontsVersion, packageIdentifier, osVersion, deviceModel, sessionContext.appVersionCode, sessionContext.appVersionName);
            AnalyticsEnvironment analyticsEnvironment = this.core.filesProvider;
            // This exception is caught below and only logged; no collector is installed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
            }
            EventStorage eventStorage = new EventStorage();
            EventFilter eventFilter = new EventFilter();
            File directory = analyticsEnvironment.fileStoreFactory.getDirectory();
            FileStore fileStore = new FileStore(analyticsEnvironment.context, directory, "session_analytics.tap", "session_analytics_to_send");
            EventUploader eventUploader = new EventUploader(analyticsEnvironment.context, eventStorage, eventFilter, fileStore);
            // The core receives the uploader's session callbacks.
            eventUploader.setHandler(this.core);
            // The collector is replaced last, so a failure anywhere above leaves the old one in
            // use.
            this.core.collector = new SessionAnalyticsManager(this.core.kit, this.core.context, this.core.executor, eventUploader, this.core.settings, sessionMetadata, this.core.eventSender);
        } catch (Exception e) {
            Logger.logError();
        }
    }
}
