package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

/**
 * An app shortcut, type 8: dynamic, pinned or manifest shortcut of the activity keyed
 * appIdentifier.
 */
public final class awc extends LegacyShortcutItem {
    public String appIdentifier;

    public awc(String appIdentifier) {
        this.type = 8;
        this.appIdentifier = appIdentifier;
    }

    private awc(Parcel in) {
        super(in);
        appIdentifier = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appIdentifier);
    }

    public static final Parcelable.Creator<awc> CREATOR = new Parcelable.Creator<awc>() {
        @Override
        public awc createFromParcel(Parcel source) {
            return new awc(source);
        }

        @Override
        public awc[] newArray(int size) {
            return new awc[size];
        }
    };
}
