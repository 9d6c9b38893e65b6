/*
 * Creator for agl that reads only field 2 as a Bundle, skips any other field, and hands the
 * Bundle, or null if it is absent, to the agl constructor.
 */
package com.google.android.gms;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class agm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = aft.aux(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            final int codes = parcel.readInt();
            switch (0xFFFF & codes) {
                default:
                    aft.Aux(parcel, codes);
                    break;
                case 2:
                    bundle = aft.con(parcel, codes);
                    break;
            }
        }
        aft.COn(parcel, end);
        // A null bundle yields an agl with an empty map.
        return new agl(bundle);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new agl[size];
    }
}
