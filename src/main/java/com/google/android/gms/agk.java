/*
 * Rebuilds an agj from a parcel by scanning field headers up to the end offset returned by
 * aft.aux, storing each known field in a local and then passing all of them to the agj
 * constructor; any field absent from the parcel keeps 0 or null.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class agk implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        int length = 0;
        final int end = aft.aux(parcel);
        int code = 0;
        long timestamp = 0L;
        String label = null;
        ArrayList<age> entries = null;
        while (parcel.dataPosition() < end) {
            int codes = parcel.readInt();
            // The low 16 bits of the header select the field id, and these ids match the ones
            // agj.writeToParcel uses; unknown ids are skipped by aft.Aux rather than failing.
            switch (0xFFFF & codes) {
                default:
                    aft.Aux(parcel, codes);
                    break;
                case 2:
                    code = aft.AUx(parcel, codes);
                    break;
                case 3:
                    timestamp = aft.auX(parcel, codes);
                    break;
                case 4:
                    label = aft.aUX(parcel, codes);
                    break;
                case 5:
                    length = aft.AUx(parcel, codes);
                    break;
                case 6:
                    entries = aft.aUx(parcel, codes, age.CREATOR);
            }
        }
        aft.COn(parcel, end);
        return new agj(code, timestamp, label, length, entries);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new agj[size];
    }
}
