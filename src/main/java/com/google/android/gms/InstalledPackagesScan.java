package com.google.android.gms;

import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func0;

public final class InstalledPackagesScan implements Func0 {
    final PackageMonitor monitor;

    public InstalledPackagesScan(PackageMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Emits one install event (type 0) for each package with at least one matched activity, in
     * query order. The set drops repeats from packages that have several activities.
     */
    @Override
    public final Object call() {
        final PackageLookup packageHelper = new PackageLookup(monitor.context);
        final List<ResolveInfo> infoList = packageHelper.queryActivities(null);
        // Metadata list of events to be stored in the container stream.
        Set<String> packageCheck = new HashSet<String>();
        List<PackageMonitor.PackageEvent> packages = new ArrayList<PackageMonitor.PackageEvent>(infoList.size());
        // One event per package.
        for (ResolveInfo info : infoList) {
            final String packageName = info.activityInfo.packageName;
            if (!packageCheck.contains(packageName)) {
                packageCheck.add(packageName);
                packages.add(new PackageMonitor.PackageEvent(0, packageName));
            }
        }
        return Observable.from(packages);
    }

}
