package com.google.android.gms;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of item data providers.
 */
public class ProviderRegistry {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * registry.
     */
    private volatile static ProviderRegistry instance;
    public final List<LifecycleCallbacks> providers;

    /**
     * Built once from the application context; any context passed after that is ignored.
     */
    public static ProviderRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (ProviderRegistry.class) {
                if (instance == null) {
                    instance = new ProviderRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private ProviderRegistry(Context context) {
        // The providers are, in order: app list, legacy shortcuts, shortcuts and contacts. The
        // capacity matches these four entries.
        providers = new ArrayList<LifecycleCallbacks>(4);
        providers.add(new AppListProvider(context));
        providers.add(new LegacyShortcutProvider(context));
        providers.add(ShortcutProviders.getProvider(context));
        providers.add(new ContactsProvider(context));
    }

    /**
     * Simple interface demanding three lifecycle actions.
     */
    public interface LifecycleCallbacks {
        /**
         * Loads entries from the external system, replacing the
         * current entries.
         */
        void load();
        /**
         * Tells the data source to track for external changes to data,
         * automatically reloading when it changes (as long as the
         * data provider will continue running, such as in a service)
         */
        void startObserving();
        /**
         * Tells the data source to stop reacting to changes.
         */
        void stopObserving();
    }
}
