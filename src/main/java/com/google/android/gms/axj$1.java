package com.google.android.gms;

/**
 * Reads the summon flag on each call, the way observeWidgetEnabled's callable reads the widget
 * flag.
 */
public final class axj$1 implements bhf {
    final axj prefs;

    public axj$1(axj prefs) {
        this.prefs = prefs;
    }

    @Override
    public final Object call() {
        return prefs.isSummonEnabled();
    }
}
