/*
 * Rebuilds an aeo from a parcel holding an int key as field 2 and a double value as field 3; other
 * ids go to aft.Aux and missing fields stay 0.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for aeo.
 */
public final class aep implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        int key = 0;
        double value = 0;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2 /* key */:
                    key = aft.AUx(parcel, header);
                    break;
                case 3 /* value */:
                    // aft.aux is given 8, the byte width of a double, before readDouble pulls the
                    // value straight from the parcel rather than through a typed aft helper.
                    aft.aux(parcel, header, 8);
                    value = parcel.readDouble();
                    break;
                default:
                    aft.Aux(parcel, header);
                    break;
            }
        }

        aft.COn(parcel, size);
        return new aeo(key, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new aeo[size];
    }
}
