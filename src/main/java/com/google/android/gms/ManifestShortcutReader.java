/*
 * Collects the app shortcuts that a package declares in its manifest. PackageLookup supplies the
 * package's launcher activities, and each activity's "android.app.shortcuts" XML meta-data is
 * walked tag by tag. A shortcut tag opens a ManifestShortcut. The first intent tag after it
 * completes that shortcut and adds it to the result. Labels given as resource references are
 * resolved through the package's own resources.
 */
package com.google.android.gms;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the manifest shortcuts ("android.app.shortcuts" meta-data) of a package's launcher
 * activities, for systems before the shortcut API (SDK 23-24).
 */
public final class ManifestShortcutReader {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final Context context;

    public ManifestShortcutReader(Context context) {
        // The application context is kept so the reader holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Enabled shortcuts that have an intent; a package that can't be read gives what was read so
     * far.
     */
    public final List<ManifestShortcut> readShortcuts(String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ManifestShortcut> shortcuts = new ArrayList<>();
        for (ResolveInfo info : new PackageLookup(context).queryActivities(packageName)) {
            ActivityInfo activity = info.activityInfo;
            // A query gives no meta-data: the activity is asked for it.
            try (XmlResourceParser parser = pm.getActivityInfo(new ComponentName(activity.packageName, activity.name),
                    PackageManager.GET_META_DATA).loadXmlMetaData(pm, "android.app.shortcuts")) {
                // An activity without the shortcuts meta-data gives a null parser and is skipped.
                if (parser == null) {
                    continue;
                }
                // Label references point into the shortcut package's resource table, so its own
                // resources are needed to resolve them.
                Resources res = pm.getResourcesForApplication(activity.applicationInfo);
                // Holds the shortcut being built. A disabled shortcut tag sets it to null, so the
                // intent tags after that tag are ignored until the next shortcut tag.
                ManifestShortcut shortcut = null;
                for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlResourceParser.START_TAG && "shortcut".equals(parser.getName())) {
                        // A missing "enabled" attribute counts as enabled.
                        shortcut = parser.getAttributeBooleanValue(ANDROID, "enabled", true) ? new ManifestShortcut() : null;
                        if (shortcut != null) {
                            shortcut.packageName = activity.packageName;
                            shortcut.activityName = activity.name;
                            shortcut.shortcutId = parser.getAttributeValue(ANDROID, "shortcutId");
                            shortcut.iconResId = parser.getAttributeResourceValue(ANDROID, "icon", 0);
                            shortcut.shortLabel = text(res, parser, "shortcutShortLabel");
                            shortcut.longLabel = text(res, parser, "shortcutLongLabel");
                        }
                    } else if (event == XmlResourceParser.START_TAG && "intent".equals(parser.getName())
                            && shortcut != null && shortcut.intent == null) {
                        // A missing action attribute leaves the intent without an action.
                        Intent intent = new Intent(parser.getAttributeValue(ANDROID, "action"));
                        String targetPackage = parser.getAttributeValue(ANDROID, "targetPackage");
                        String targetClass = parser.getAttributeValue(ANDROID, "targetClass");
                        // The component is set only when both the target package and the target
                        // class are given. Otherwise the intent carries just the action.
                        if (targetPackage != null && targetClass != null) {
                            intent.setClassName(targetPackage, targetClass);
                        }
                        shortcut.intent = intent;
                        // Shortcuts are added only here, so a shortcut with no intent tag is never
                        // returned. The intent == null check keeps a second intent tag from adding
                        // the same shortcut twice.
                        shortcuts.add(shortcut);
                    }
                }
            } catch (Exception ignored) {
                // An unreadable package keeps the shortcuts read so far.
            }
        }
        return shortcuts;
    }

    private static String text(Resources res, XmlResourceParser parser, String name) {
        int id = parser.getAttributeResourceValue(ANDROID, name, 0);
        return id != 0 ? res.getString(id) : parser.getAttributeValue(ANDROID, name);
    }
}
