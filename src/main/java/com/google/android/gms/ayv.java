package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, named after the package like those of axj, opened on first use.
 */
public final class ayv {
    public static SharedPreferences aux;

    public static void aux(Context context) {
        if (aux == null) {
            aux = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }
}
