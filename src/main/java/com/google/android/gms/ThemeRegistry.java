package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Caches a single IconPackParser, for the theme package asked for most recently. Asking for a
 * different package, or for null after a package, replaces the cached parser.
 */
public class ThemeRegistry {
    private volatile static IconPackParser cachedInstance;

    /**
     * A parser is built only when the cached one belongs to another package. A null name is a
     * valid key and matches only a parser whose packageName is also null.
     */
    public static IconPackParser getInstance(Context context, String themePackageName) {
        // Slight modification of "double-checked locking" idiom
        if (!matchesCache(themePackageName)) {
            // The outer check avoids taking the lock on a cache hit. Because the field is
            // volatile, a parser published here is fully visible to other threads.
            synchronized (ThemeRegistry.class) {
                // Check again in synchronized, in case cachedInstance has been changed
                if (!matchesCache(themePackageName)) {
                    int density = IconRenderer.getIconDensity(context);
                    cachedInstance = new IconPackParser(context, density, themePackageName);
                }
            }
        }

        return cachedInstance;
    }

    /**
     * True only when a parser is cached and its packageName equals the argument, with two nulls
     * counting as equal.
     */
    private static boolean matchesCache(String themePackageName) {
        return cachedInstance != null
                // Check if there is a cache instance and if the themePackageNames are equal
                && ((cachedInstance.packageName == null && themePackageName == null) // Null equality to Null
                || (cachedInstance.packageName != null && themePackageName != null // Equal package names
                && cachedInstance.packageName.equals(themePackageName)));
    }

    /**
     * Queries for themes installed on the device, returning a sorted list of AppLabels.
     */
    public static List<AppLabel> listThemes(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Define some intents.
        final Intent goLauncherTheme = new Intent("com.gau.go.launcherex.theme");
        final Intent smartLauncherTheme = new Intent("ginlemon.smartlauncher.THEMES");
        final Intent adwTheme = new Intent("org.adw.launcher.THEMES");
        final Intent adwIconPack = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
        Intent[] themeIntents = new Intent[]{goLauncherTheme, smartLauncherTheme, adwTheme, adwIconPack};

        // Find all supported themes on device.
        List<AppLabel> themes = new ArrayList<AppLabel>();

        // One app can answer several of these intents, so the same theme can appear more than once
        // across the queries.
        for (Intent themeIntent : themeIntents) {
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(themeIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                // Extract theme data.
                String themeName = resolveInfo.loadLabel(packageManager).toString();
                String packageName = resolveInfo.activityInfo.packageName;
                // Construct theme object.
                AppLabel appLabel = new AppLabel(themeName, packageName);
                // Repeats are dropped through AppLabel's equals(); the final order comes from
                // AppLabel's compareTo().
                if (!themes.contains(appLabel)) themes.add(appLabel);
            }
        }

        // All themes are queued in `themes`, now sort. :)
        Collections.sort(themes);

        return themes;
    }
}
