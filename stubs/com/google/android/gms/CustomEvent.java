package com.google.android.gms;

/**
 * Stand-in for Answers' CustomEvent (not served), built on EventBuilder.
 */
public final class CustomEvent extends EventBuilder<CustomEvent> {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    public final CustomEvent putCustomAttribute(String key, String value) {
        return addAttribute(key, value);
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
