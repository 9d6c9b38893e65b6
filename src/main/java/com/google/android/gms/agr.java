/*
 * Creator for agq that reads ten numbered fields, 2 to 11, five strings and five ints, into locals
 * and passes them to the agq constructor in field order.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

public final class agr implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = aft.aux(parcel);
        int intField4 = 0;
        int intField6 = 0;
        int intField7 = 0;
        int intField10 = 0;
        int intField11 = 0;
        String stringField2 = null;
        String stringField3 = null;
        String stringField5 = null;
        String stringField8 = null;
        String stringField9 = null;
        while (parcel.dataPosition() < end) {
            final int codes = parcel.readInt();
            // Dispatch is on the low 16 bits of the header; ids outside 2 to 11 are skipped by
            // aft.Aux rather than failing.
            switch (0xFFFF & codes) {
                default:
                    aft.Aux(parcel, codes);
                    break;
                case 2:
                    stringField2 = aft.aUX(parcel, codes);
                    break;
                case 3:
                    stringField3 = aft.aUX(parcel, codes);
                    break;
                case 4:
                    intField4 = aft.AUx(parcel, codes);
                    break;
                case 5:
                    stringField5 = aft.aUX(parcel, codes);
                    break;
                case 6:
                    intField6 = aft.AUx(parcel, codes);
                    break;
                case 7:
                    intField7 = aft.AUx(parcel, codes);
                    break;
                case 8:
                    stringField8 = aft.aUX(parcel, codes);
                    break;
                case 9:
                    stringField9 = aft.aUX(parcel, codes);
                    break;
                case 10:
                    intField10 = aft.AUx(parcel, codes);
                    break;
                case 11:
                    intField11 = aft.AUx(parcel, codes);
                    break;
            }
        }
        aft.COn(parcel, end);
        // Fields absent from the parcel keep their defaults: a parcel holding only field 4 yields
        // an agq whose strings are null and whose ints are 0, except the third argument.
        return new agq(stringField2, stringField3, intField4, stringField5, intField6, intField7, stringField8, stringField9, intField10, intField11);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new agq[size];
    }
}
