/*
 * Reads app shortcuts for the current user through LauncherApps and turns them into launcher items
 * of type 8. refresh() starts a full load once shortcut host permission is held. A callback on a
 * dedicated handler thread reloads a single package whenever its shortcuts change. Each load goes
 * through reloadShortcuts, which rebuilds the per-package cache of all shortcuts, publishes it for
 * observeShortcuts(), and then passes only the pinned ones on to ItemRepository.
 * createShortcutItem builds each item with its keypad search keys and stores a rendered PNG icon,
 * while pinShortcut and unpinShortcut rewrite the package's pinned set.
 */
package com.google.android.gms;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Shortcut source built on LauncherApps. It keeps a per-package cache of shortcut items in shortcutsByPackage and
 * publishes copies of that cache through shortcutsSubject.
 */
public final class LauncherAppsShortcutProvider implements ShortcutProvider {
  final Context context;
  final LauncherApps launcherApps;
  final PackageManager packageManager;
  /**
   * User whose shortcuts ShortcutFetcher queries; set to this process's user in the constructor.
   */
  UserHandle user;
  private final KeypadKeyGenerator keyGenerator;
  /**
   * One density bucket above the screen's, from IconRenderer.getIconDensity, used when fetching
   * shortcut icons.
   */
  private final int iconDensity;
  /**
   * Created by startWatching(); LauncherApps delivers callbacks through it on callbackThread.
   */
  private Handler callbackHandler;
  private HandlerThread callbackThread;
  /**
   * Starts with an empty map, so a new observer always receives a value at once.
   */
  final BehaviorSubject<Map<String, List<AppShortcutItem>>> shortcutsSubject;
  /**
   * Every access shown holds this map's own lock, because the callback thread and the observers of
   * reloadShortcuts(String) both change it.
   */
  final HashMap<String, List<AppShortcutItem>> shortcutsByPackage = new HashMap<>();
  /**
   * Set once a full reload has started with shortcut host permission. It is cleared when
   * permission is lost, so the next refresh() call reloads everything again.
   */
  private boolean loadedWithPermission;

  /**
   * Runs on callbackThread, since it is registered with callbackHandler. Only shortcut changes are
   * handled; the package events do nothing.
   */
  private LauncherApps.Callback shortcutsCallback = new LauncherApps.Callback() {
    @Override
    public final void onShortcutsChanged(String packageName, List<ShortcutInfo> shortcuts, UserHandle user) {
      SearchUtils.assertBackgroundThread("DynamicShortcutProN");
      synchronized (LauncherAppsShortcutProvider.this.shortcutsByPackage) {
        // Dropping the package's list first means the reload below starts a new list for it
        // instead of emptying the old one.
        shortcutsByPackage.remove(packageName);
      }
      // Type 8 matches the type set on every item built by createShortcutItem(ShortcutInfo, PackageManager).
      reloadShortcuts(packageName)
          .subscribeOn(Schedulers.computation())
          .subscribe(new Action1() {
            @Override
            public final void call(Object o) {
              HashMap itemsByKey = (HashMap) o;
              // Replaces the package's type-8 items with its currently pinned shortcuts; if none
              // remain pinned, the old items are removed and the smaller map is published.
              ItemRepository.getInstance(LauncherAppsShortcutProvider.this.context)
                  .replaceItemsForPackage(8, packageName, itemsByKey);
            }
          });
    }

    @Override
    public final void onPackageRemoved(String packageName, UserHandle user) { }

    @Override
    public final void onPackageAdded(String packageName, UserHandle user) { }

    @Override
    public final void onPackageChanged(String packageName, UserHandle user) { }

    @Override
    public final void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) { }

    @Override
    public final void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) { }
  };

  public LauncherAppsShortcutProvider(Context context) {
    this.context = context;
    launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    packageManager = context.getPackageManager();
    user = Process.myUserHandle();
    keyGenerator = new KeypadKeyGenerator();
    iconDensity = IconRenderer.getIconDensity(context);
    shortcutsSubject = BehaviorSubject.create(Collections.<String, List<AppShortcutItem>>emptyMap());
  }

  @Override
  public final boolean isPinningSupported() {
    return true;
  }

  @Override
  public final void startWatching() {
    callbackThread = new HandlerThread("DynamicShortcutProN");
    callbackThread.start();
    callbackHandler = new Handler(callbackThread.getLooper());

    // Registration must come after callbackHandler exists, because the callback is bound to that handler.
    launcherApps.registerCallback(shortcutsCallback, callbackHandler);
  }

  @Override
  public final void stopWatching() {
    // Requires startWatching() to have run first; otherwise callbackHandler and callbackThread are null. Queued messages are
    // dropped before the looper quits.
    callbackHandler.removeCallbacksAndMessages(null);
    // quit() ends the looper without running remaining messages; unregistering then stops new
    // callbacks.
    callbackThread.quit();
    launcherApps.unregisterCallback(shortcutsCallback);
  }

  @Override
  public final void refresh() {
    // Losing permission resets the flag, so the full load runs again once permission returns. For
    // example, with no permission nothing loads; once permission is granted one full load runs;
    // later calls do nothing until permission is lost again.
    if (!launcherApps.hasShortcutHostPermission()) {
      loadedWithPermission = false;
    }

    if (!loadedWithPermission && launcherApps.hasShortcutHostPermission()) {
      // The flag is set when the load starts, not when it finishes, so later refresh() calls do
      // not start another.
      loadedWithPermission = true;
      reloadShortcuts(null)
          .subscribeOn(Schedulers.computation())
          .subscribe(new Action1() {
            @Override
            public final void call(Object o) {
              HashMap itemsByKey = (HashMap) o;
              // Replaces every stored type-8 item with the pinned shortcuts of all packages.
              ItemRepository.getInstance(LauncherAppsShortcutProvider.this.context).replaceItemsOfType(8, itemsByKey);
            }
          });
    }
  }

  /**
   * Nothing is fetched until the caller subscribes. A null packageName reloads all packages;
   * otherwise only that package is reloaded.
   */
  final Observable<HashMap<String, AppShortcutItem>> reloadShortcuts(String packageName) {
    Observable source = Observable.fromCallable(new ShortcutFetcher(this, packageName));
    // Rebuilds the per-package cache and publishes it before the pinned shortcuts are mapped.
    Action1 observer = new Action1() {
      @Override
      public final void call(Object shortcutsObject) {
        List<ShortcutInfo> shortcuts = (List<ShortcutInfo>) shortcutsObject;
        synchronized (LauncherAppsShortcutProvider.this.shortcutsByPackage) {
          // A full reload clears the whole cache; a single-package reload empties that package's
          // list in place and keeps the others.
          if (packageName == null) {
            LauncherAppsShortcutProvider.this.shortcutsByPackage.clear();
          } else {
            List<AppShortcutItem> shortcutItems = LauncherAppsShortcutProvider.this.shortcutsByPackage.get(packageName);
            if (shortcutItems != null) {
              shortcutItems.clear();
            }
          }

          for (ShortcutInfo shortcutInfo : shortcuts) {
            final String itemPackageName = shortcutInfo.getPackage();
            List<AppShortcutItem> shortcutItems = LauncherAppsShortcutProvider.this.shortcutsByPackage.get(itemPackageName);
            // Lists are created on demand; a package whose shortcuts all fail in
            // createShortcutItem keeps an empty list.
            if (shortcutItems == null) {
              shortcutItems = new ArrayList<>();
              LauncherAppsShortcutProvider.this.shortcutsByPackage.put(itemPackageName, shortcutItems);
            }

            final AppShortcutItem shortcutItem = LauncherAppsShortcutProvider.this.createShortcutItem(shortcutInfo, LauncherAppsShortcutProvider.this.packageManager);
            if (shortcutItem != null) {
              shortcutItems.add(shortcutItem);
            }
          }

          // The outer map is copied, but the lists inside are the cached ones, which later
          // single-package reloads empty and refill.
          LauncherAppsShortcutProvider.this.shortcutsSubject.onNext(new HashMap<>(LauncherAppsShortcutProvider.this.shortcutsByPackage));
        }
      }
    };

    // For each list, doOnNext runs before map, so the cache and shortcutsSubject are updated
    // before pinned items are handed on.
    return source.doOnNext(observer)
        .map(new Func1<List<ShortcutInfo>, HashMap<String, AppShortcutItem>>() {
          @Override
          public final HashMap<String, AppShortcutItem> call(List<ShortcutInfo> shortcuts) {
            // Sized for the whole list, which bounds how many pinned items it can hold.
            HashMap<String, AppShortcutItem> itemsByKey = new HashMap<>(shortcuts.size());

            for (ShortcutInfo shortcut : shortcuts) {
              // Only pinned shortcuts become repository items; the cache above keeps all of them.
              if (!shortcut.isPinned()) {
                continue;
              }

              // Items are built anew from each pinned ShortcutInfo, so createShortcutItem, with
              // its icon rendering and saving, also runs here for them.
              AppShortcutItem item = LauncherAppsShortcutProvider.this.createShortcutItem(shortcut, LauncherAppsShortcutProvider.this.packageManager);

              if (item != null) {
                itemsByKey.put(item.getUniqueIdentifier(), item);
              }
            }

            return itemsByKey;
          }
        });
  }

  final AppShortcutItem createShortcutItem(ShortcutInfo info, PackageManager packageManager) {
    String packageLabel = PackageLookup.getApplicationLabel(packageManager, info.getPackage());
    ComponentName activity = info.getActivity();
    // Null when the app label cannot be found or the shortcut has no target activity.
    if (packageLabel == null || activity == null) {
      return null;
    }

    // The key is built from the target activity's package and class, not from the shortcut id,
    // which goes into identifier instead.
    String key = LauncherItem.getUniqueIdentifier(
        activity.getPackageName(),
        activity.getClassName()
    );

    AppShortcutItem item = new AppShortcutItem(key);
    // Falls back to the app label when the short label is empty; the long label is used only for
    // the search keys.
    item.label = TextUtils.isEmpty(info.getShortLabel()) ? packageLabel : info.getShortLabel().toString();
    item.type = 8;
    item.packageName = info.getPackage();
    item.identifier = info.getId();

    // Search text is the app label followed by the shortcut label. For example, "Mail" and
    // "Compose" give "Mail  Compose" and the keys 6245 and 2667673. The doubled space does no harm
    // because generateKeys splits on runs of whitespace.
    StringBuilder keyString = new StringBuilder();
    if (!TextUtils.isEmpty(packageLabel)) {
      keyString.append(packageLabel);
      keyString.append(" ");
    }
    CharSequence shortcutLabel = TextUtils.isEmpty(info.getShortLabel()) ? info.getLongLabel() : info.getShortLabel();
    if (shortcutLabel != null) {
      keyString.append(" ");
      keyString.append(shortcutLabel.toString());
    }
    item.keys = keyGenerator.generateKeys(keyString.toString());
    item.modifiedWhen = info.getLastChangedTimestamp();
    item.createdWhen = PackageLookup.getFirstInstallTime(packageManager, item.packageName);


    // A null icon makes renderPng return null, so nothing is saved, but the item is still
    // returned.
    Drawable icon = launcherApps.getShortcutIconDrawable(info, iconDensity);
    // Renders the icon at the icon size for the screen's density and stores the PNG keyed by
    // package, shortcut id, type 8 and change time.
    final byte[] iconResult = new IconRenderer(context).renderPng(icon);
    if (iconResult != null) {
      IconDatabase.getInstance(context).saveIcon(
          item.packageName,
          item.identifier,
          8,
          item.modifiedWhen,
          "*",
          iconResult
      );
    }

    return item;
  }

  @Override
  public final Observable<Map<String, List<AppShortcutItem>>> observeShortcuts() {
    return shortcutsSubject;
  }

  @Override
  public final void pinShortcut(AppShortcutItem item) {
    // pinShortcuts sets the package's whole pinned list, so the current pinned ids are read first
    // and this one is added.
    List<String> preserveIds = getPinnedShortcutIds(item.packageName);
    preserveIds.add(item.identifier);
    launcherApps.pinShortcuts(item.packageName, preserveIds, Process.myUserHandle());
  }

  @Override
  public final void unpinShortcut(AppShortcutItem item) {
    List<String> preserveIds = getPinnedShortcutIds(item.packageName);
    // Removes the first matching id; if it was not pinned, the same set is written back.
    preserveIds.remove(item.identifier);
    launcherApps.pinShortcuts(item.packageName, preserveIds, Process.myUserHandle());
  }

  private List<String> getPinnedShortcutIds(String packageName) {
    List<String> preserveIds = new ArrayList<>();
    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
    query.setPackage(packageName);
    // Key fields are enough, since only the ids are read.
    query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
        LauncherApps.ShortcutQuery.FLAG_GET_KEY_FIELDS_ONLY);
    List<ShortcutInfo> existing = launcherApps.getShortcuts(query, Process.myUserHandle());
    // A null result gives an empty list; the list is mutable because callers add to or remove from
    // it.
    if (existing != null) {
      for (ShortcutInfo info : existing) {
        preserveIds.add(info.getId());
      }
    }
    return preserveIds;
  }

  /**
   * Loads dynamic, manifest and pinned shortcuts for the provider's user. It covers one package, or all
   * packages when the name is null or empty.
   */
  static final class ShortcutFetcher implements Callable {
    final LauncherAppsShortcutProvider provider;
    final String packageName;

    ShortcutFetcher(LauncherAppsShortcutProvider provider, String packageName) {
      this.provider = provider;
      this.packageName = packageName;
    }

    @Override
    public final Object call() throws Exception {
      LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
      // A null or empty name leaves the package unset, so the query covers all packages.
      if (!TextUtils.isEmpty(packageName)) {
        query.setPackage(packageName);
      }

      query.setQueryFlags(
          LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
              LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
              LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
      );
      return provider.launcherApps.getShortcuts(query, provider.user);
    }
  }
}
