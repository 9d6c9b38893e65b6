package com.google.android.gms;

import android.content.Intent;
import android.text.TextUtils;

public final class PackageMonitor$3 implements bhg {
    final PackageMonitor monitor;

    public PackageMonitor$3(PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Rejects broadcasts whose package name is null or empty, before PackageMonitor$1 maps them.
     */
    @Override
    public final Object aux(Object o) {
        final String packageName = ((Intent) o).getData().getSchemeSpecificPart();
        return !TextUtils.isEmpty(packageName);
    }
}
