package com.google.android.gms;

import android.view.View;

/**
 * Final holder of an item, its view and the launch source (for example "applist").
 */
public final class ItemLaunchEvent {

    public final LauncherItem item;
    public final View view;
    public final String source;

    public ItemLaunchEvent(LauncherItem item, View view, String source) {
        this.item = item;
        this.view = view;
        this.source = source;
    }
}
