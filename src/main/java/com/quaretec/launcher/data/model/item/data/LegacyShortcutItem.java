/*
 * Launcher item for a legacy shortcut that adds an intent URI string and an enabled flag, parceled
 * after the superclass's own fields.
 */
package com.quaretec.launcher.data.model.item.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.LauncherItem;

public class LegacyShortcutItem
        extends LauncherItem {

    /**
     * Rebuilds items through the Parcel constructor, which must read fields in the same order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<LegacyShortcutItem> CREATOR = new Parcelable.Creator<LegacyShortcutItem>() {
        @Override
        public LegacyShortcutItem createFromParcel(Parcel source) {
            return new LegacyShortcutItem(source);
        }

        @Override
        public LegacyShortcutItem[] newArray(int size) {
            return new LegacyShortcutItem[size];
        }
    };

    /**
     * shortcut intent as uri
     */
    public String intentUri;

    public boolean enabled;

    @SuppressWarnings("unused")
    public LegacyShortcutItem() {
        this.type = 4;
        this.enabled = true;
    }

    protected LegacyShortcutItem(Parcel in) {
        // The superclass reads its fields first, matching super.writeToParcel running before
        // intentUri and enabled are written.
        super(in);
        this.intentUri = in.readString();
        this.enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.intentUri);
        // The flag is written as one byte, 1 for true and 0 for false; on reading, any nonzero
        // byte becomes true.
        dest.writeByte(this.enabled ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
