package com.google.android.gms;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * A source of app shortcuts (chosen by ShortcutProviders): the shortcuts of each package, and pinning.
 */
public interface ShortcutProvider extends ProviderRegistry.LifecycleCallbacks {
    /**
     * Whether shortcuts can be pinned and unpinned.
     */
    boolean isPinningSupported();

    void startWatching();

    void refresh();

    void stopWatching();

    /**
     * The shortcuts of each package, by package name.
     */
    Observable<Map<String, List<AppShortcutItem>>> observeShortcuts();

    void pinShortcut(AppShortcutItem item);

    void unpinShortcut(AppShortcutItem item);

    @Override
    default void load() {
        startWatching();
    }

    @Override
    default void startObserving() {
        refresh();
    }

    @Override
    default void stopObserving() {
        stopWatching();
    }
}
