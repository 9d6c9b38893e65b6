/*
 * Listener receiving theme settings and item lists; it also supplies a Scheduler.
 */
package com.google.android.gms;

import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.List;

import rx.Scheduler;

public final class ThemeCallbacks {

    public interface ThemeLoadListener {

        Scheduler deliveryScheduler();

        void onThemeLoaded(ThemeSettings settings);

        void onItemsLoaded(List<LauncherItem> items);
    }
}
