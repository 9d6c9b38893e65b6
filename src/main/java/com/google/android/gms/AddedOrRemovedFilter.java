package com.google.android.gms;

import rx.functions.Func1;

import android.content.Intent;

public final class AddedOrRemovedFilter implements Func1 {
    final PackageMonitor monitor;

    public AddedOrRemovedFilter(PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Lets through ADDED broadcasts and REMOVED broadcasts that are not part of a replacement.
     * CHANGED broadcasts, and the removal half of an update, are rejected.
     */
    @Override
    public final Object call(Object o) {
        Intent intent = (Intent) o;
        final String action = intent.getAction();
        final boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
        boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(action);
        removed = removed && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        return added || removed;
    }
}
