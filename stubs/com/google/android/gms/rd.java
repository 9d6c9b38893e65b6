package com.google.android.gms;

/**
 * Stand-in for Answers' CustomEvent (not served), built on EventBuilder.
 */
public final class rd extends EventBuilder<rd> {
    final String name;

    public rd(String name) {
        this.name = name;
    }

    public final rd aux(String key, String value) {
        return addAttribute(key, value);
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
