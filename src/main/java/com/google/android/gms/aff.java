/*
 * Rebuilds an afe from a parcel: field 2 gives the int passed as the first constructor argument
 * and field 3 a list of aei decoded with aei.CREATOR; other ids go to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class aff implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = aft.aux(parcel);
        // Missing fields leave 0 and null, so a parcel without field 3 gives an afe whose list is
        // null, which afe.equals treats as unequal to an empty list.
        int version = 0;
        ArrayList<aei> segments = null;

        while (parcel.dataPosition() < size) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 2:
                    version = aft.AUx(parcel, header); break;
                case 3:
                    segments = aft.aUx(parcel, header, aei.CREATOR);
                    break;
                default:
                    aft.Aux(parcel, header);
            }
        }

        aft.COn(parcel, size);
        return new afe(version, segments);
    }

    @Override
    public final Object[] newArray(int size) {
        return new afe[size];
    }
}
