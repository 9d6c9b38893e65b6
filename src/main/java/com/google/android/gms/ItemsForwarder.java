package com.google.android.gms;

import java.util.List;

import rx.functions.Action1;

/**
 * Helper class that forwards all items through the ThemeLoadListener.
 */
public final class ItemsForwarder implements Action1 {
    final ThemeLoader loader;
    final ThemeCallbacks.ThemeLoadListener listener;

    /**
     * Helper class that forwards all items through the ThemeLoadListener.
     */
    public ItemsForwarder(ThemeLoader loader, ThemeCallbacks.ThemeLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    /**
     * The stream emits the list produced by the item filter; the cast assumes that element type.
     */
    @Override
    public final void call(Object obj) {
        listener.onItemsLoaded((List) obj);
    }
}
