/*
 * Rebuilds an aem from a parcel: headers are read until the position reaches the end bound from
 * aft.aux, field 2 supplies the key, field 3 the value, and any other id goes to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for aem.
 */
public final class aen implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        // Both ints default to 0, so a missing field yields 0; fields may arrive in either order
        // because each case only assigns its own variable.
        int key = 0;
        int value = 0;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2 /* key */:
                    key = aft.AUx(parcel, header);
                    break;
                case 3 /* value */:
                    value = aft.AUx(parcel, header);
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aem(key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aem[size];
    }
}
