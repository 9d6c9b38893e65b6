package com.google.android.gms;

import android.view.View;

/**
 * Mutable holder of an item, its view and a transition name.
 */
public final class ItemLongPressEvent {
    public LauncherItem item;
    public View view;
    public String source;

    public ItemLongPressEvent(LauncherItem item, View view, String transitionName) {
        this.item = item;
        this.view = view;
        this.source = transitionName;
    }
}
