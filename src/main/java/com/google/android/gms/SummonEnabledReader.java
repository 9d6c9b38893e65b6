package com.google.android.gms;

import rx.functions.Func0;

/**
 * Reads the summon flag on each call, the way observeWidgetEnabled's callable reads the widget
 * flag.
 */
public final class SummonEnabledReader implements Func0 {
    final FeaturePrefs prefs;

    public SummonEnabledReader(FeaturePrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object call() {
        return prefs.isSummonEnabled();
    }
}
