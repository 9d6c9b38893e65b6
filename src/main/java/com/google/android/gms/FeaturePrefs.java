/*
 * Process-wide singleton over the app's SharedPreferences file named after its package. Each
 * setter writes its key with apply, pushes that key into a shared subject and logs the change to
 * analytics. observeSetting turns those pushes into a stream that starts with the current value
 * and re-reads it whenever its key is pushed.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

public class FeaturePrefs {
    private static FeaturePrefs instance;
    public final SharedPreferences prefs;
    private final SerializedSubject<String, String> keyChanges;

    private FeaturePrefs(Context context) {
        // The file name is the package name, and AppPrefs reads this same prefs object.
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // toSerialized lets setters on several threads call onNext; the BehaviorSubject replays
        // the last changed key to each new subscriber.
        keyChanges = BehaviorSubject.<String>create().toSerialized();
    }

    public static FeaturePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (FeaturePrefs.class) {
                if (instance == null) {
                    instance = new FeaturePrefs(context.getApplicationContext());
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
        // The key is pushed after the write, so observers that re-read it see the new value.
        keyChanges.onNext("feature.widget.enabled");
        AnalyticsEvents.logSettingChange("Widget", enabled);
    }

    public final boolean isSummonEnabled() {
        return prefs.getBoolean("settings.summon.enabled", false);
    }

    public final void setSummonEnabled(boolean enabled) {
        prefs.edit().putBoolean("settings.summon.enabled", enabled).apply();
        keyChanges.onNext("settings.summon.enabled");
        AnalyticsEvents.logSettingChange("Summon", enabled);
    }

    public final Observable<Boolean> observeWidgetEnabled() {
        return observeSetting("feature.widget.enabled", new Func0() {
            @Override
            public final Object call() {
                return isWidgetEnabled();
            }
        });
    }

    public final Observable<Boolean> observeSetting(final String key, final Func0<Boolean> callable) {
        // The first value is read when observeSetting is called, not on subscribe. Because the
        // subject replays its last key, a new subscriber whose key was the last one changed gets
        // the value twice.
        return Observable.concat(Observable.just(callable.call()), keyChanges.asObservable().filter(new Func1() {
            @Override
            public final Object call(Object o) {
                String changedKey = (String) o;
                return key.equals(changedKey);
            }
        }).map(new Func1() {
            @Override
            public final Object call(Object o) {
                return callable.call();
            }
        }));
    }

    /**
     * Reads the summon flag, for passing to observeSetting with the summon key.
     */
    public static final class SummonEnabledReader implements Func0 {
        final FeaturePrefs prefs;

        public SummonEnabledReader(FeaturePrefs prefs) {
            this.prefs = prefs;
        }

        @Override
        public final Object call() {
            return prefs.isSummonEnabled();
        }
    }
}
