package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

public class axj {
    private static axj instance;
    public final SharedPreferences prefs;
    private final blc<String, String> keyChanges;

    private axj(Context context) {
        // The file is named after the package. The application context keeps the singleton from
        // holding an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        keyChanges = bkz.<String>AUx().auX();
    }

    public static axj getInstance(Context context) {
        // Only the first caller's context is used. Later calls ignore their argument.
        if (instance == null) {
            synchronized (axj.class) {
                if (instance == null) {
                    instance = new axj(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final boolean isWidgetEnabled() {
        return prefs.getBoolean("feature.widget.enabled", false);
    }

    public final void setWidgetEnabled(boolean enabled) {
        prefs.edit().putBoolean("feature.widget.enabled", enabled).apply();
        // apply() updates the in-memory values at once, so observers that re-read after this
        // notification see the new value.
        keyChanges.Aux("feature.widget.enabled");
        axp.logSettingChange("Widget", enabled);
    }

    public final boolean isSummonEnabled() {
        return prefs.getBoolean("settings.summon.enabled", false);
    }

    public final void setSummonEnabled(boolean enabled) {
        prefs.edit().putBoolean("settings.summon.enabled", enabled).apply();
        keyChanges.Aux("settings.summon.enabled");
        axp.logSettingChange("Summon", enabled);
    }

    public final bgi<Boolean> observeWidgetEnabled() {
        return observeSetting("feature.widget.enabled", new bhf() {
            @Override
            public final Object call() {
                return isWidgetEnabled();
            }
        });
    }

    public final bgi<Boolean> observeSetting(final String key, final bhf<Boolean> callable) {
        // Starts with the current value. The first lambda keeps only change notifications for this
        // key, and the second re-reads the setting through callable for each one.
        return bgi.aux(bjn.aux(callable.call()), keyChanges.aux().aux(new bhg() {
            @Override
            public final Object aux(Object o) {
                String changedKey = (String) o;
                return key.equals(changedKey);
            }
        }).Aux(new bhg() {
            @Override
            public final Object aux(Object o) {
                return (Boolean) callable.call();
            }
        }));
    }
}
