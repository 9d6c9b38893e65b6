package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Package manager look-ups: launcher activities, labels and install times.
 */
public final class PackageLookup {
    private final PackageManager packageManager;

    public PackageLookup(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * The launcher activities of one package, or of every package when packageName is null.
     */
    public final List<ResolveInfo> queryActivities(String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return packageManager.queryIntentActivities(intent, 0);
    }

    /**
     * First install time, 0 when the package is missing.
     */
    public static long getFirstInstallTime(PackageManager pm, String packageName) {
        PackageInfo info = getPackageInfo(pm, packageName);
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * Last update time, 0 when the package is missing.
     */
    public static long getLastUpdateTime(PackageManager pm, String packageName) {
        PackageInfo info = getPackageInfo(pm, packageName);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /**
     * Application label, null when the package is missing.
     */
    public static String getApplicationLabel(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
