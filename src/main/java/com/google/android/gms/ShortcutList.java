package com.google.android.gms;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.List;

public final class ShortcutList {

  public final List<? extends LegacyShortcutItem> items;

  /**
   * hasMore flag, passed through unchanged.
   */
  public final boolean pinnable;

  public ShortcutList(List<? extends LegacyShortcutItem> items, boolean hasMore) {
    this.items = items;
    this.pinnable = hasMore;
  }

  /**
   * True only for a non-null, non-empty list.
   */
  public final boolean hasItems() {
    return items != null && !items.isEmpty();
  }
}
