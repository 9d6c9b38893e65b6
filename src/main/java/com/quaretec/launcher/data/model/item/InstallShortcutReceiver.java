/*
 * Turns one broadcast into a stored shortcut. It reads the target intent and the name, fills a
 * LegacyShortcutItem with keypad keys and timestamps, and makes PNG bytes from a bitmap extra or
 * from a resource reference. It saves that icon first when there is one, then hands the item to
 * ItemDatabase.
 */
package com.quaretec.launcher.data.model.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.android.gms.ItemDatabase;
import com.google.android.gms.IconDatabase;
import com.google.android.gms.IconRenderer;
import com.google.android.gms.KeypadKeyGenerator;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

/**
 * Receives the legacy install-shortcut broadcast: stores the shortcut (intent, name) as a
 * LegacyShortcutItem keyed by its intent, and its icon in db_icons.
 */
public final class InstallShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // A missing intent or an empty or null name drops the broadcast, and nothing is stored.
        if (intent == null || TextUtils.isEmpty(name)) {
            return;
        }
        LegacyShortcutItem item = new LegacyShortcutItem();
        // The same URI string serves as the identifier, so two broadcasts with equal intents give
        // equal identifiers.
        item.intentUri = intent.toUri(0);
        item.identifier = item.intentUri;
        // The explicit component's package wins, then the intent's package. If both are null, the
        // receiving app's own package is used.
        item.packageName = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        if (item.packageName == null) {
            item.packageName = context.getPackageName();
        }
        item.label = name;
        item.keys = new KeypadKeyGenerator().generateKeys(name);
        // One clock reading sets both timestamps, and modifiedWhen also tags the saved icon.
        item.createdWhen = item.modifiedWhen = System.currentTimeMillis();

        byte[] icon = null;
        Bitmap bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Intent.ShortcutIconResource resource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        try {
            // A bitmap extra takes precedence over an icon resource when both are sent.
            if (bitmap != null) {
                icon = IconRenderer.encodePng(bitmap);
            } else if (resource != null) {
                // Looking up an unknown package throws, and the catch below then leaves icon null.
                Resources res = context.getPackageManager().getResourcesForApplication(resource.packageName);
                icon = new IconRenderer(context).renderPng(res.getDrawable(res.getIdentifier(resource.resourceName, null, null), null));
            }
        } catch (Exception ignored) {
            // The shortcut is kept without an icon of its own.
        }
        // The icon is stored under the same package and identifier as the shortcut.
        if (icon != null) {
            IconDatabase.getInstance(context).saveIcon(item.packageName, item.identifier, 4, item.modifiedWhen, "*", icon);
        }
        ItemDatabase.getInstance(context).replaceShortcut(item);
    }
}
