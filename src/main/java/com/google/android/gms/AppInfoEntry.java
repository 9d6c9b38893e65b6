package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A LauncherItem with type 0, the kind that AppListProvider builds and replaces. It adds no parcel
 * fields of its own; LauncherItem writes and reads them all.
 */
public final class AppInfoEntry extends LauncherItem {
    public AppInfoEntry() {
        // Define type.
        type = 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected AppInfoEntry(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AppInfoEntry> CREATOR = new Parcelable.Creator<AppInfoEntry>() {
        @Override
        public AppInfoEntry createFromParcel(Parcel source) {
            return new AppInfoEntry(source);
        }

        @Override
        public AppInfoEntry[] newArray(int size) {
            return new AppInfoEntry[size];
        }
    };

}
