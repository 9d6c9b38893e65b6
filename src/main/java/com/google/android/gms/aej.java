/*
 * Rebuilds an aeg from a parcel by reading field headers until the parcel position reaches the end
 * bound from aft.aux; only field 2, a list decoded with aeh.CREATOR, is kept.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable.Creator for aeg.
 */
public final class aej implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        ArrayList items = null;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, so any header whose low half is 2
            // selects the list whatever its upper bits hold; every other id is handed to aft.Aux,
            // and the list stays null if field 2 never appears.
            switch (0xffff & header) {
                case 2 /* items */:
                    items = aft.aUx(parcel, header, aeh.CREATOR);
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aeg(items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aeg[size];
    }
}
