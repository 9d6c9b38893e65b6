package com.google.android.gms;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.List;

public final class awn {

  public final List<? extends LegacyShortcutItem> aux;

  /**
   * hasMore flag, passed through unchanged.
   */
  public final boolean Aux;

  public awn(List<? extends LegacyShortcutItem> items, boolean hasMore) {
    this.aux = items;
    this.Aux = hasMore;
  }

  /**
   * True only for a non-null, non-empty list.
   */
  public final boolean aux() {
    return aux != null && !aux.isEmpty();
  }
}
