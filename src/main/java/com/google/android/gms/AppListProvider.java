/*
 * Keeps the launcher's type-0 app items in ItemRepository in step with the activities
 * PackageLookup reports. load does two things. It subscribes to package added, changed and removed
 * broadcasts, and for each one it clears that package's cached icons, queries its activities again
 * and replaces only that package's items. It also runs one full query that replaces every type-0
 * item. Both paths build entries through buildAppMap, which adds keypad keys and install times.
 * Only the broadcast subscription goes into the CompositeSubscription that stopObserving clears.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.quaretec.launcher.data.model.icon.data.ItemIcon;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class AppListProvider implements ProviderRegistry.LifecycleCallbacks {
    final Context context;
    /**
     * Holds the broadcast subscription made in load so that stopObserving can end it.
     */
    private final CompositeSubscription subscriptions;
    private final KeypadKeyGenerator keyGenerator;
    final PackageLookup packageQuery;

    public AppListProvider(Context context) {
        // Only the application context is stored, so the provider does not hold the Context it was
        // created with.
        this.context = context.getApplicationContext();
        subscriptions = new CompositeSubscription();
        keyGenerator = new KeypadKeyGenerator();
        packageQuery = new PackageLookup(context);
    }

    @Override
    public final void load() {
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, and without this scheme the filter would match
        // none of them; the handler reads the package name from that URI.
        filter.addDataScheme("package");

        subscriptions.add(BroadcastObservables.observeBroadcast(context, filter)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Action1() {
                    // Track uninstalls and replacements via the replacing state.
                    private boolean replacing;

                    @Override
                    public final void call(Object o) {
                        Intent intent = (Intent) o;
                        String action = intent.getAction();
                        // The package name is the scheme-specific part of the URI, so
                        // "package:com.example.app" gives "com.example.app".
                        String pkgName = intent.getData().getSchemeSpecificPart();
                        if (!TextUtils.isEmpty(pkgName)) {
                            boolean added, removed;
                            added = Intent.ACTION_PACKAGE_ADDED.equals(action);
                            removed = Intent.ACTION_PACKAGE_REMOVED.equals(action);
                            // Ignore removal broadcasts that are part of a package replacement.
                            if (removed) {
                                // During an update the platform sends REMOVED with EXTRA_REPLACING
                                // set to true and then sends ADDED. Returning here means the
                                // package's items are not wiped in between, and the ADDED
                                // broadcast refreshes them once.
                                replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                                if (replacing) {
                                    return;
                                }
                            }
                            // Clear cached icons.
                            IconDatabase iconCache = IconDatabase.getInstance(context);
                            if (pkgName != null) {
                                // The itemType "0" matches the type AppInfoEntry sets, so only
                                // this package's app icons are deleted from the icon cache.
                                iconCache.getDao().delete(ItemIcon.class,
                                        "packageName = ? AND itemType = ?", pkgName, "0");
                            }
                            // Model modification.
                            List<ResolveInfo> infoList = packageQuery.queryActivities(pkgName);
                            // An empty activity list gives an empty map, so replacing with it
                            // clears the package's type-0 items.
                            HashMap<String, LauncherItem> appMap = buildAppMap(infoList);
                            if (added) {
                                replacing = false;
                            }
                            // Changed broadcasts are neither added nor removed, yet they still
                            // reach this point and refresh the package's items.
                            ItemRepository.getInstance(context)
                                    .replaceItemsForPackage(0, pkgName, appMap);
                        }
                    }
                }));
        // Perform a fresh query on the computation scheduler to replace all current items.
        Observable.defer(new Func0() {
            @Override
            public final Object call() {
                // defer delays the full query until subscription, so it runs on the computation
                // scheduler instead of inside load().
                List<ResolveInfo> infoList = packageQuery.queryActivities(null);
                return Observable.just(buildAppMap(infoList));
            }
        }).subscribeOn(Schedulers.computation()).subscribe(new Action1() {
            @Override
            public final void call(Object o) {
                HashMap appMap = (HashMap) o;
                // Unlike the per-package path, this swaps out the whole set of type-0 items at
                // once.
                ItemRepository.getInstance(context).replaceItemsOfType(0, appMap);
            }
        });
    }

    /**
     * Broadcast watching already starts in load, so there is nothing to do here.
     */
    @Override
    public final void startObserving() {
    }

    /**
     * Only the broadcast subscription is cleared; the one-off full query is not held in the set.
     */
    @Override
    public final void stopObserving() {
        // End listen to prevent leaks.
        subscriptions.clear();
    }

    protected final HashMap<String, LauncherItem> buildAppMap(List<ResolveInfo> infoList) {
        // An empty list returns at once with a zero-capacity map; a null list would throw here.
        if (infoList.isEmpty()) {
            return new HashMap<>(0);
        }
        // Compile info.
        HashMap<String, LauncherItem> appMap = new HashMap<>(infoList.size());
        // Create model entries for each activity.
        PackageManager pm = context.getPackageManager();
        for (ResolveInfo info : infoList) {
            AppInfoEntry appInfo = new AppInfoEntry();
            appInfo.label = info.loadLabel(pm).toString();
            appInfo.packageName = info.activityInfo.packageName;
            // The identifier is the activity class name, not the package name, so activities of
            // one package get distinct identifiers.
            appInfo.identifier = info.activityInfo.name; // className
            // Keys are derived from the label loaded just above, so they follow the label
            // PackageManager reports for the activity.
            appInfo.keys = keyGenerator.generateKeys(appInfo.label);
            // Load package info.
            final PackageInfo packageInfo = PackageLookup.getPackageInfo(pm, appInfo.packageName);
            // When no package info comes back, modifiedWhen and createdWhen keep their defaults.
            if (packageInfo != null) {
                appInfo.modifiedWhen = packageInfo.lastUpdateTime;
                appInfo.createdWhen = packageInfo.firstInstallTime;
            }
            // An entry whose unique identifier already exists overwrites the earlier one, so the
            // map holds one entry per identifier.
            appMap.put(appInfo.getUniqueIdentifier(), appInfo);
        }
        return appMap;
    }
}
