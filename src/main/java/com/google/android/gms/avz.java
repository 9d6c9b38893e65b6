package com.google.android.gms;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

/**
 * A contact, type 2, keyed by the contacts authority and its lookup key.
 */
public final class avz extends ExpandableItem {
    /**
     * Contact id.
     */
    public long aux;
    /**
     * Lookup URI, opened by the quick contact action.
     */
    public Uri auX;
    public String photoUri;
    public boolean favorite;

    public avz(String lookupKey, long id, String photoUri, Uri lookupUri, String label, String[] keys,
               boolean starred, boolean hasPhone) {
        type = 2;
        packageName = ContactsContract.AUTHORITY;
        identifier = lookupKey;
        this.aux = id;
        this.photoUri = photoUri;
        this.auX = lookupUri;
        this.label = label;
        this.keys = keys;
        this.favorite = starred;
        // Only a contact with a number offers shortcuts (WhatsApp, SMS).
        this.expandable = hasPhone;
    }

    private avz(Parcel in) {
        super(in);
        aux = in.readLong();
        auX = in.readParcelable(Uri.class.getClassLoader());
        photoUri = in.readString();
        favorite = in.readByte() != 0;
        expandable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(aux);
        dest.writeParcelable(auX, flags);
        dest.writeString(photoUri);
        dest.writeByte(favorite ? (byte) 1 : 0);
        dest.writeByte(expandable ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<avz> CREATOR = new Parcelable.Creator<avz>() {
        @Override
        public avz createFromParcel(Parcel source) {
            return new avz(source);
        }

        @Override
        public avz[] newArray(int size) {
            return new avz[size];
        }
    };
}
