package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: those that axj holds.
 */
public final class ayv {
    public static SharedPreferences aux;

    public static void aux(Context context) {
        aux = axj.getInstance(context).prefs;
    }
}
