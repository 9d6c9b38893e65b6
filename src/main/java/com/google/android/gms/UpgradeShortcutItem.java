package com.google.android.gms;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

/**
 * The upgrade entry that closes a contact's shortcut list for users without pro; launching it
 * opens the upgrade screen.
 */
public final class UpgradeShortcutItem extends LegacyShortcutItem {
    public UpgradeShortcutItem(String intentUri, String label) {
        this.intentUri = intentUri;
        this.label = label;
    }
}
