package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: those that FeaturePrefs holds.
 */
public final class AppPrefs {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = FeaturePrefs.getInstance(context).prefs;
    }
}
