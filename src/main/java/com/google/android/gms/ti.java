/*
 * Looks up one string value in the meta-data of a given package's application info. Any exception,
 * including the package not being found, yields null, as does a missing meta-data bundle.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class ti implements ud {

    private final Context aux;
    private final String Aux;

    public ti(Context context, String packageName) {
        this.aux = context;
        this.Aux = packageName;
    }

    /**
     * Reads the Unity Crashlytics version from the application's meta-data, or null if absent.
     */
    @Override
    public final String aux() {
        final PackageManager pm = aux.getPackageManager();
        try {
            final Bundle bundle = pm.getApplicationInfo(Aux, PackageManager.GET_META_DATA).metaData;
            if (bundle == null) {
                return null;
            }
            // getString also returns null when the key is absent from the bundle.
            return bundle.getString("io.fabric.unity.crashlytics.version");
        } catch (Exception e) {
            return null;
        }
    }
}
