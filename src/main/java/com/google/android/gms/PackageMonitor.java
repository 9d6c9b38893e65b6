/*
 * Supplies RxJava functions that turn package broadcasts and installed-package scans into
 * PackageEvents. HasPackageNameFilter and AddedOrRemovedFilter screen intents, and ToPackageEvent
 * maps the ones that pass to install (0) or removal (2) events. InstalledPackagesScan emits one
 * install event for each package found by PackageLookup's full query. The functions share only the
 * application context held here, which the scan uses to build its PackageLookup.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Holds the application context used by its nested functions, which turn package broadcasts into
 * PackageEvents. eventType is 0 for install and 2 for removal.
 */
public final class PackageMonitor {
    /**
     * Public mutable fields; eventType uses the same 0 and 2 values that ToPackageEvent assigns.
     */
    public static final class PackageEvent {
        public String packageName;
        public int eventType;

        public PackageEvent(int eventType, String packageName) {
            this.eventType = eventType;
            this.packageName = packageName;
        }
    }

    public final Context context;

    public PackageMonitor(Context context) {
        // Only the application context is kept, because the nested functions hold this monitor.
        this.context = context.getApplicationContext();
    }

    public static final class ToPackageEvent implements Func1 {
        final PackageMonitor monitor;

        public ToPackageEvent(PackageMonitor monitor) {
            this.monitor = monitor;
        }

        /**
         * Any action other than PACKAGE_ADDED becomes event type 2, a removal. Input should therefore
         * pass the AddedOrRemovedFilter test first.
         */
        @Override
        public final Object call(Object o) {
            Intent intent = (Intent) o;
            boolean added;
            String action = intent.getAction();
            // The package name is the scheme-specific part of the package: URI.
            final String packageName = intent.getData().getSchemeSpecificPart();
            added = Intent.ACTION_PACKAGE_ADDED.equals(action);
            return new PackageMonitor.PackageEvent(added ? 0 : 2, packageName);
        }
    }

    public static final class AddedOrRemovedFilter implements Func1 {
        final PackageMonitor monitor;

        public AddedOrRemovedFilter(PackageMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public final Object call(Object o) {
            Intent intent = (Intent) o;
            final String action = intent.getAction();
            final boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
            boolean removed = Intent.ACTION_PACKAGE_REMOVED.equals(action);
            // A removal that is part of an update is dropped. For example, REMOVED with
            // EXTRA_REPLACING set to true returns false, and only the following ADDED passes.
            removed = removed && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // Returns a Boolean so the function can serve directly as an Observable filter
            // predicate.
            return added || removed;
        }
    }

    public static final class HasPackageNameFilter implements Func1 {
        final PackageMonitor monitor;

        public HasPackageNameFilter(PackageMonitor monitor) {
            this.monitor = monitor;
        }

        /**
         * Rejects broadcasts whose package name is null or empty, before ToPackageEvent maps them.
         */
        @Override
        public final Object call(Object intent) {
            final String packageName = ((Intent) intent).getData().getSchemeSpecificPart();
            return !TextUtils.isEmpty(packageName);
        }
    }

    public static final class InstalledPackagesScan implements Func0 {
        final PackageMonitor monitor;

        public InstalledPackagesScan(PackageMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public final Object call() {
            // A new PackageLookup is built on each call from the monitor's application context.
            final PackageLookup packageLookup = new PackageLookup(monitor.context);
            final List<ResolveInfo> infoList = packageLookup.queryActivities(null);
            // Packages already emitted: a package with several launcher activities gives one event.
            Set<String> seenPackages = new HashSet<String>();
            List<PackageMonitor.PackageEvent> events = new ArrayList<PackageMonitor.PackageEvent>(infoList.size());
            // One event per package.
            for (ResolveInfo info : infoList) {
                final String packageName = info.activityInfo.packageName;
                // For example, a package with two launcher activities appears twice in infoList
                // but adds only one event.
                if (!seenPackages.contains(packageName)) {
                    seenPackages.add(packageName);
                    events.add(new PackageMonitor.PackageEvent(0, packageName));
                }
            }
            // Events are emitted in query order, and the scan runs again each time this Func0 is
            // called.
            return Observable.from(events);
        }

    }
}
