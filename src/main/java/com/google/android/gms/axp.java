package com.google.android.gms;

/**
 * Analytics events utility.
 */
public final class axp {
    public static void logUpgradeClick(String source) {
        rd event = new rd("Upgrade.Clicked")
                .aux("source", source);
        qr.aUx().aux(event);
    }

    public static void logSettingChange(String settingName, boolean value) {
        // The event name is the prefix plus the name, for example "Setting.Widget" from axj.
        rd event = new rd("Setting." + settingName);
        // The value is sent as the string "true" or "false".
        event.aux("enabled", String.valueOf(value));
        qr.aUx().aux(event);
    }
}
