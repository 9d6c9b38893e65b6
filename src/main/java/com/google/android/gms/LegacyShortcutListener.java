/*
 * Callback for click and long-click on a legacy shortcut item, also passing the touched view.
 */
package com.google.android.gms;

import android.view.View;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

public interface LegacyShortcutListener {
    void onShortcutClick(LegacyShortcutItem item, View view);

    void onShortcutLongClick(LegacyShortcutItem item, View view);
}
