package com.google.android.gms;

/**
 * Analytics events utility.
 */
public final class AnalyticsEvents {
    public static void logUpgradeClick(String source) {
        CustomEvent event = new CustomEvent("Upgrade.Clicked")
                .putCustomAttribute("source", source);
        Answers.getInstance().logCustom(event);
    }

    public static void logSettingChange(String settingName, boolean value) {
        // The event name is the prefix plus the name, for example "Setting.Widget" from FeaturePrefs.
        CustomEvent event = new CustomEvent("Setting." + settingName);
        // The value is sent as the string "true" or "false".
        event.putCustomAttribute("enabled", String.valueOf(value));
        Answers.getInstance().logCustom(event);
    }
}
