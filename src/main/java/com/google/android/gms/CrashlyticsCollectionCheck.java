/*
 * Decides whether Crashlytics collection is enabled by reading the manifest meta-data boolean
 * firebase_crashlytics_collection_enabled. Missing meta-data, a missing key or an unknown package
 * all default to true, so collection stays on unless it is set to false.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public final class CrashlyticsCollectionCheck implements CrashlyticsInitProvider.aux {
    @Override
    public final boolean aux(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; without that flag, metaData would be null.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData == null) {
                return true;
            }
            return metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
