/*
 * Parcelable launcher item for an app shortcut. The public constructor tags it as type 8 and
 * stores the shortcut key, and the parcel path carries that key after the base item's fields.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

/**
 * An app shortcut, type 8: dynamic, pinned or manifest shortcut of the activity keyed
 * appIdentifier.
 */
public final class AppShortcutItem extends LegacyShortcutItem {
    public String appIdentifier;

    public AppShortcutItem(String appIdentifier) {
        this.type = 8;
        this.appIdentifier = appIdentifier;
    }

    private AppShortcutItem(Parcel in) {
        super(in);
        // This is read after the base fields, in the order writeToParcel writes them, so changing
        // one side alone misaligns every later read.
        appIdentifier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appIdentifier);
    }

    public static final Parcelable.Creator<AppShortcutItem> CREATOR = new Parcelable.Creator<AppShortcutItem>() {
        @Override
        public AppShortcutItem createFromParcel(Parcel source) {
            return new AppShortcutItem(source);
        }

        @Override
        public AppShortcutItem[] newArray(int size) {
            return new AppShortcutItem[size];
        }
    };
}
