package com.google.android.gms;

/**
 * Stand-in for Answers' ContentViewEvent (not served), built on EventBuilder.
 */
public final class ContentViewEvent extends EventBuilder<ContentViewEvent> {

    public final ContentViewEvent putContentName(String contentName) {
        attributes.setAttributeChecked("contentName", contentName);
        return this;
    }

    @Override
    public String toString() {
        return "contentView " + attributes;
    }
}
