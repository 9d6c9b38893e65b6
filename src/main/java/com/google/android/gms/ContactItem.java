/*
 * Parcelable launcher item for a contact, with type 2 and the contacts authority as its package,
 * so the lookup key serves as its identifier. The parcel constructor and writeToParcel carry the
 * contact fields after the base ones, in one fixed order.
 */
package com.google.android.gms;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

/**
 * A contact, type 2, keyed by the contacts authority and its lookup key.
 */
public final class ContactItem extends ExpandableItem {
    /**
     * Contact id.
     */
    public long contactId;
    /**
     * Lookup URI, opened by the quick contact action.
     */
    public Uri lookupUri;
    public String photoUri;
    public boolean favorite;

    public ContactItem(String lookupKey, long id, String photoUri, Uri lookupUri, String label, String[] keys,
               boolean starred, boolean hasPhone) {
        type = 2;
        packageName = ContactsContract.AUTHORITY;
        identifier = lookupKey;
        this.contactId = id;
        this.photoUri = photoUri;
        this.lookupUri = lookupUri;
        this.label = label;
        this.keys = keys;
        this.favorite = starred;
        // Only a contact with a number offers shortcuts (WhatsApp, SMS).
        this.expandable = hasPhone;
    }

    private ContactItem(Parcel in) {
        super(in);
        contactId = in.readLong();
        // Reads with Uri's class loader, matching the writeParcelable call in writeToParcel.
        lookupUri = in.readParcelable(Uri.class.getClassLoader());
        photoUri = in.readString();
        // Each boolean is stored as one byte, 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        favorite = in.readByte() != 0;
        // The expandable flag belongs to ExpandableItem but is parcelled here, after favorite, so
        // both sides must keep that order.
        expandable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(contactId);
        dest.writeParcelable(lookupUri, flags);
        dest.writeString(photoUri);
        dest.writeByte(favorite ? (byte) 1 : 0);
        dest.writeByte(expandable ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        // None of the written fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Parcelable.Creator<ContactItem> CREATOR = new Parcelable.Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel source) {
            return new ContactItem(source);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };
}
