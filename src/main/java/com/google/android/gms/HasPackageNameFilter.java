package com.google.android.gms;

import rx.functions.Func1;

import android.content.Intent;
import android.text.TextUtils;

public final class HasPackageNameFilter implements Func1 {
    final PackageMonitor monitor;

    public HasPackageNameFilter(PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Rejects broadcasts whose package name is null or empty, before PackageMonitor$1 maps them.
     */
    @Override
    public final Object call(Object o) {
        final String packageName = ((Intent) o).getData().getSchemeSpecificPart();
        return !TextUtils.isEmpty(packageName);
    }
}
