package com.google.android.gms;

import android.content.pm.LauncherApps;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Loads dynamic, manifest and pinned shortcuts for the provider's user. It covers one package, or all
 * packages when the name is null or empty.
 */
final class ShortcutFetcher implements Callable {
  final LauncherAppsShortcutProvider provider;
  final String packageName;

  ShortcutFetcher(LauncherAppsShortcutProvider provider, String packageName) {
    this.provider = provider;
    this.packageName = packageName;
  }

  @Override
  public final Object call() throws Exception {
    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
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
