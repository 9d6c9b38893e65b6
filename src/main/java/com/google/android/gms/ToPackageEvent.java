package com.google.android.gms;

import rx.functions.Func1;

import android.content.Intent;

public final class ToPackageEvent implements Func1 {
    final PackageMonitor monitor;

    public ToPackageEvent(PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Any action other than PACKAGE_ADDED becomes event type 2, a removal. Input should therefore
     * pass the PackageMonitor$2 test first.
     */
    @Override
    public final Object call(Object o) {
        Intent intent = (Intent) o;
        boolean added;
        String action = intent.getAction();
        final String packageName = intent.getData().getSchemeSpecificPart();
        added = Intent.ACTION_PACKAGE_ADDED.equals(action);
        new StringBuilder().append(packageName).append(added ? " installed" : "uninstalled"); // Debugging.
        return new PackageMonitor.PackageEvent(added ? 0 : 2, packageName);
    }
}
