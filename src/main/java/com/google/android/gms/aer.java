/*
 * Rebuilds an aeq from a parcel, taking its single int from field 2 and routing every other field
 * id to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for aeq.
 */
public final class aer implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        // Defaults to 0 when field 2 is absent, and a repeated field 2 keeps the last value read.
        int count = 0;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2 /* count */:
                    count = aft.AUx(parcel, header);
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aeq(count);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aeq[size];
    }
}
