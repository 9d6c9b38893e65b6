/*
 * Relays theme settings from EventBus to a listener and keeps a filter of type 0 items lacking
 * setting bit 32.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

public final class ThemeLoader {
    public ItemTypeFilter itemFilter;
    public ThemeCallbacks.ThemeLoadListener listener;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public ThemeLoader(ItemRepository itemRepo) {
        itemFilter = new ItemTypeFilter(itemRepo, 0, 32);
    }

    /**
     * Sticky: registering delivers the last posted ThemeSettings at once, on the main thread, so
     * listener must be set first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onThemeLoaded(ThemeSettings themeSettings) {
        listener.onThemeLoaded(themeSettings);
    }
}
