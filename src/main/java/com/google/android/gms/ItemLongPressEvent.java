package com.google.android.gms;

import android.view.View;

/**
 * Mutable holder of an item, its view and the source of the long press (for example "applist"
 * or "sticky").
 */
public final class ItemLongPressEvent {
    public LauncherItem item;
    public View view;
    public String source;

    public ItemLongPressEvent(LauncherItem item, View view, String source) {
        this.item = item;
        this.view = view;
        this.source = source;
    }
}
