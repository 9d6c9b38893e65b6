package com.google.android.gms;

import rx.functions.Func0;

/**
 * Reads the summon flag on each call, the way observeWidgetEnabled's callable reads the widget
 * flag.
 */
public final class axj$1 implements Func0 {
    final axj prefs;

    public axj$1(axj prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object call() {
        return prefs.isSummonEnabled();
    }
}
