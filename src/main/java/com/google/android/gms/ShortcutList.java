/*
 * Holds the shortcut items of one source and whether they can be pinned; hasItems treats a null
 * list and an empty list alike.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.List;

public final class ShortcutList {

  /**
   * May be null, so read it through hasItems.
   */
  public final List<? extends LegacyShortcutItem> items;

  /**
   * Whether the source can pin shortcuts (ShortcutProvider.isPinningSupported()); contact lists
   * pass false.
   */
  public final boolean pinnable;

  public ShortcutList(List<? extends LegacyShortcutItem> items, boolean pinnable) {
    this.items = items;
    this.pinnable = pinnable;
  }

  public final boolean hasItems() {
    return items != null && !items.isEmpty();
  }
}
