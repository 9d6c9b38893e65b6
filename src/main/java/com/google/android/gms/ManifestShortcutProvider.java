/*
 * Builds app-shortcut items from manifest shortcut declarations and publishes them as a map from
 * package name to items. startWatching merges a deferred scan of installed packages with package
 * broadcasts. On io, each event becomes that package's validated items, and their icons are
 * rendered and saved to IconDatabase. On computation, the result replaces the package's entry in
 * shortcutsByPackage, and a copy of the whole map is emitted through shortcutsSubject, which
 * observeShortcuts exposes. Pinning is unsupported, and pin, unpin and refresh do nothing.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Chosen by ShortcutProviders for SDK 23 and 24. It rebuilds a package's items on each package add, change or
 * remove event.
 */
public final class ManifestShortcutProvider implements ShortcutProvider {
  final Context context;
  private final CompositeSubscription subscriptions;
  final PackageManager packageManager;
  final ManifestShortcutReader shortcutReader;
  /**
   * Holds the latest snapshot, so a late subscriber of observeShortcuts gets the current map at
   * once.
   */
  final BehaviorSubject<Map<String, List<AppShortcutItem>>> shortcutsSubject;
  /**
   * Written only under its own lock and handed out only as copies.
   */
  final HashMap<String, List<AppShortcutItem>> shortcutsByPackage;

  public ManifestShortcutProvider(Context context) {
    this.context = context;
    this.subscriptions = new CompositeSubscription();
    this.packageManager = context.getPackageManager();
    this.shortcutReader = new ManifestShortcutReader(context);
    this.shortcutsByPackage = new HashMap<>();
    this.shortcutsSubject = BehaviorSubject.create();
  }

  @Override
  public final boolean isPinningSupported() {
    return false;
  }

  @Override
  public final void startWatching() {
    PackageMonitor packageMonitor = new PackageMonitor(context);
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addDataScheme("package");
    // The installed-package scan runs when subscribed. Broadcasts pass PackageMonitor's filters
    // and become PackageEvents, so both sources feed the same mapping.
    subscriptions.add(Observable.merge(
        Observable.defer(new PackageMonitor.InstalledPackagesScan(packageMonitor)),
        BroadcastObservables.observeBroadcast(packageMonitor.context, filter)
            .filter(new PackageMonitor.HasPackageNameFilter(packageMonitor)).filter(new PackageMonitor.AddedOrRemovedFilter(packageMonitor))
            .map(new PackageMonitor.ToPackageEvent(packageMonitor))
    )
        .map(new Func1() {
              @Override
              public final Object call(Object value) {
                PackageMonitor.PackageEvent packageEvent = (PackageMonitor.PackageEvent) value;
                final String packageName = packageEvent.packageName;
                final List<ManifestShortcut> components;
                // Only event type 0 reads the manifest. Any other type yields an empty list, which
                // replaces the package's items with none while keeping its key.
                if (packageEvent.eventType == 0) {
                  components = ManifestShortcutProvider.this.shortcutReader.readShortcuts(packageName);
                } else {
                  components = Collections.emptyList();
                }

                if (components.isEmpty()) {
                  return new Pair<>(packageName, Collections.emptyList());
                }

                List<AppShortcutItem> shortcutItems = new ArrayList<>();

                for (ManifestShortcut shortcut : components) {
                  Intent intent = shortcut.intent;

                  boolean valid = false;
                  List<ResolveInfo> infos = ManifestShortcutProvider.this.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                  // A shortcut is kept only if its intent resolves and the first matching activity
                  // is exported; otherwise it is skipped silently.
                  if (!infos.isEmpty() && infos.get(0).activityInfo.exported) {
                    valid = true;
                  }
                  if (!valid) {
                    continue;
                  }

                  // The key is shortcut.packageName and shortcut.activityName joined by '/'.
                  String componentName = shortcut.packageName + '/' + shortcut.activityName;
                  AppShortcutItem shortcutItem = new AppShortcutItem(componentName);
                  shortcutItem.packageName = shortcut.packageName;
                  shortcutItem.identifier = shortcut.shortcutId;
                  shortcutItem.intentUri = intent.toUri(Intent.URI_INTENT_SCHEME);
                  // shortcut.longLabel is the label when shortcut.shortLabel is null.
                  shortcutItem.label = shortcut.shortLabel == null ? shortcut.longLabel : shortcut.shortLabel;

                  PackageInfo info = PackageLookup.getPackageInfo(ManifestShortcutProvider.this.packageManager, packageName);
                  // When the event's package is missing, both times stay 0.
                  if (info != null) {
                    shortcutItem.modifiedWhen = info.lastUpdateTime;
                    shortcutItem.createdWhen = info.firstInstallTime;
                  }
                  // The item is added before the icon is handled, so a missing or unrenderable
                  // icon still keeps the shortcut.
                  shortcutItems.add(shortcutItem);

                  IconRenderer iconRenderer = new IconRenderer(ManifestShortcutProvider.this.context);
                  Drawable icon = iconRenderer.getDrawable(shortcut.packageName, shortcut.iconResId);
                  if (icon != null) {
                    final byte[] iconResult = iconRenderer.renderPng(icon);
                    if (iconResult != null) {
                      IconDatabase.getInstance(ManifestShortcutProvider.this.context).saveIcon(
                          shortcutItem.packageName,
                          shortcutItem.identifier,
                          8,
                          shortcutItem.modifiedWhen,
                          "*",
                          iconResult
                      );
                    }
                  }
                }
                return new Pair<>(packageName, shortcutItems);
              }
            }
        )
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
        .subscribe(new Action1<Pair<String, List<AppShortcutItem>>>() {
              @Override
              public final void call(Pair<String, List<AppShortcutItem>> value) {
                // The lock makes the put and the snapshot one step. Emitting a copy keeps later
                // puts from changing maps that subscribers already hold.
                synchronized (ManifestShortcutProvider.this.shortcutsByPackage) {
                  ManifestShortcutProvider.this.shortcutsByPackage.put(value.first, value.second);
                  ManifestShortcutProvider.this.shortcutsSubject.onNext(new HashMap<>(ManifestShortcutProvider.this.shortcutsByPackage));
                }
              }
            }
        ));
  }

  @Override
  public final void stopWatching() {
    // clear unsubscribes but leaves the CompositeSubscription usable, so startWatching can run
    // again; the collected map is kept.
    subscriptions.clear();
  }

  @Override
  public final void pinShortcut(AppShortcutItem item) { }

  @Override
  public final void unpinShortcut(AppShortcutItem item) { }

  @Override
  public final void refresh() { }

  @Override
  public final Observable<Map<String, List<AppShortcutItem>>> observeShortcuts() {
    // Slow consumers get only the newest snapshot instead of a backlog.
    return shortcutsSubject.onBackpressureLatest();
  }
}
