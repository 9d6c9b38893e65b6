/*
 * Maps string keys to agj records and sends the whole map as one Bundle in field 2, with each
 * value stored as its own marshalled byte array; agm reads the Bundle back, and the constructor
 * unmarshalls each entry into an agj again.
 */
package com.google.android.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class agl extends afs {
    public static final Parcelable.Creator<agl> CREATOR;

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int versionCode = afv.aux(parcel, 20293);
        Bundle bundle;
        // A null map is written as a null bundle, but the constructor always assigns a new
        // HashMap, so a decoded object re-sends a bundle, empty when none came in.
        if (this.aux == null) {
            bundle = null;
        } else {
            bundle = new Bundle();
            for (final Map.Entry<String, agj> entry : this.aux.entrySet()) {
                bundle.putByteArray(entry.getKey(), afx.aux(entry.getValue()));
            }
        }
        afv.aux(parcel, 2, bundle);
        afv.Aux(parcel, versionCode);
    }

    static {
        CREATOR = new agm();
    }

    private Map<String, agj> aux;

    agl(final Bundle bundle) {
        this.aux = new HashMap<String, agj>();
        if (bundle != null) {
            final Iterator<String> iterator = bundle.keySet().iterator();
            while (iterator.hasNext()) {
                final String s = iterator.next();
                final byte[] byteArray = bundle.getByteArray(s);
                final Parcelable.Creator<agj> parcelableCreator = agj.CREATOR;
                Preconditions.checkNotNull(parcelableCreator);
                // Each entry is stored as a marshalled parcel.
                final Parcel obtain = Parcel.obtain();
                obtain.unmarshall(byteArray, 0, byteArray.length);
                // unmarshall leaves the position at the end of the data, so it must be reset to 0
                // before the creator reads the fields.
                obtain.setDataPosition(0);
                final agj contextUpdate = parcelableCreator.createFromParcel(obtain);
                obtain.recycle();
                this.aux.put(s, contextUpdate);
            }
        }
    }
}
