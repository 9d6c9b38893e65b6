package com.google.android.gms;

import android.content.Intent;

/**
 * One &lt;shortcut&gt; of an activity's "android.app.shortcuts" meta-data (read by ManifestShortcutReader).
 */
public final class ManifestShortcut {
    /**
     * Package and class of the activity that declares the shortcut.
     */
    public String packageName, activityName;
    /**
     * Icon resource id in the package.
     */
    public int iconResId;
    /**
     * Shortcut id.
     */
    public String shortcutId;
    /**
     * Long label, used when there is no short label.
     */
    public String longLabel;
    /**
     * Short label.
     */
    public String shortLabel;
    public Intent intent;
}
