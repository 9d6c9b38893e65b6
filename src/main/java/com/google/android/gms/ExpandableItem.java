package com.google.android.gms;

import android.os.Parcel;

/**
 * An item that can open a list of shortcuts of its own (a contact with a phone number).
 */
public abstract class ExpandableItem extends LauncherItem {
    public boolean expandable;

    public ExpandableItem() {
    }

    protected ExpandableItem(Parcel in) {
        super(in);
    }
}
