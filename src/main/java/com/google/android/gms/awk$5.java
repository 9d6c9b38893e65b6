package com.google.android.gms;

import android.content.pm.LauncherApps;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Loads dynamic, manifest and pinned shortcuts for the user in AuX. It covers one package, or all
 * packages when the name is null or empty.
 */
final class awk$5 implements Callable {
  final awk this$0;
  final String val$aux;

  awk$5(awk provider, String packageName) {
    this.this$0 = provider;
    this.val$aux = packageName;
  }

  @Override
  public final Object call() throws Exception {
    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
    if (!TextUtils.isEmpty(val$aux)) {
      query.setPackage(val$aux);
    }

    query.setQueryFlags(
        LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC |
            LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
            LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED
    );
    return this$0.aux.getShortcuts(query, this$0.AuX);
  }
}
