/*
 * Rebuilds an aei from a parcel, reading field 2 as a byte array through aft.Con and handing every
 * other id to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for aei.
 */
public final class afj implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        // Stays null when field 2 is absent; a repeated field 2 keeps the last array read.
        byte[] value = null;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2 /* value */:
                    value = aft.Con(parcel, header);
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aei(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aei[size];
    }
}
