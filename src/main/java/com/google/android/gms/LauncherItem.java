package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every item the launcher lists: apps (type 0), contacts (2), legacy shortcuts (4) and
 * app shortcuts (8). Items are keyed by "packageName/identifier". The fields are plain so that
 * Cupboard stores them as the columns of LegacyShortcutItem.
 */
public abstract class LauncherItem implements Parcelable, Comparable<LauncherItem> {
    public int type;
    public String packageName;
    public String identifier;
    public String label;
    /**
     * Keypad digit strings, one per word of the label (see KeypadKeyGenerator).
     */
    public String[] keys;
    public long modifiedWhen;
    public long createdWhen;
    public Long _id;

    public LauncherItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected LauncherItem(Parcel in) {
        type = in.readInt();
        packageName = in.readString();
        identifier = in.readString();
        label = in.readString();
        keys = in.createStringArray();
        modifiedWhen = in.readLong();
        createdWhen = in.readLong();
        _id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(packageName);
        dest.writeString(identifier);
        dest.writeString(label);
        dest.writeStringArray(keys);
        dest.writeLong(modifiedWhen);
        dest.writeLong(createdWhen);
        dest.writeValue(_id);
    }

    public static String getUniqueIdentifier(String packageName, String identifier) {
        return packageName + "/" + identifier;
    }

    public String getUniqueIdentifier() {
        return getUniqueIdentifier(packageName, identifier);
    }

    /**
     * Turns an icon pack's "ComponentInfo{pkg/cls}" into the key "pkg/cls"; null when the text has
     * no such part.
     */
    public static String getUniqueIdentifier(String componentInfo) {
        if (componentInfo == null) {
            return null;
        }
        int start = componentInfo.indexOf('{');
        int slash = componentInfo.indexOf('/', start);
        int end = componentInfo.indexOf('}', slash);
        if (start < 0 || slash < 0 || end < 0) {
            return null;
        }
        return componentInfo.substring(start + 1, end);
    }

    /**
     * Alphabetical by label, ignoring case.
     */
    @Override
    public int compareTo(LauncherItem other) {
        return label.compareToIgnoreCase(other.label);
    }
}
