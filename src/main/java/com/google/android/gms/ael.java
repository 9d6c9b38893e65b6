/*
 * Rebuilds an aek from a parcel, scanning field headers up to the end bound from aft.aux and
 * taking field 2 as the int value; other ids go to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for aek.
 */
public final class ael implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        // Stays 0 if field 2 is absent, so such a parcel yields an aek whose value is 0; a
        // repeated field 2 keeps the last value read.
        int value = 0;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2 /* value */:
                    value = aft.AUx(parcel, header);
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aek(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aek[size];
    }
}
