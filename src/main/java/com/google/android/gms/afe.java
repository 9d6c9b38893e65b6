/*
 * Parcelable request carrying an int written as field 2 and a list of aei written as field 3; afc
 * builds one from its request code and a null list, and aff reads it back. equals and hashCode
 * look only at these two values and treat the list as unordered.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

public final class afe extends afs {
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = afv.aux(dest, 20293);
        afv.Aux(dest, 2, Aux);
        afv.aux(dest, 3, aUx);
        afv.Aux(dest, header);
    }

    // Known request codes.
    private static final int[] aux = new int[] {
            10002, 10003, 10004, 10005, 10006, 10007, 10008};

    private final int Aux;
    private final ArrayList<aei> aUx;
    private int AUx;
    /**
     * AUx and auX are zeroed by the constructor and take no part in parceling, equals or hashCode.
     */
    private long auX;

    public static final Parcelable.Creator<afe> CREATOR =
            new aff();

    public afe(int version, ArrayList<aei> segments) {
        this.Aux = version;
        this.aUx = segments;
        AUx = 0;
        auX = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof afe)) {
            return false;
        }
        afe other = (afe) o;
        if (Aux != other.Aux) {
            return false;
        }
        if ((aUx == null) ^ (other.aUx == null)) {
            return false;
        } else if (aUx != null) {
            // Equal sizes plus finding each element in the other list ignores order, so [a, b]
            // equals [b, a]; with duplicates, [a, a, b] also equals [a, b, b].
            if (aUx.size() != other.aUx.size()) {
                return false;
            }
            for (aei ih : aUx) {
                if (!other.aUx.contains(ih)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Summing 13 times each element hash makes the result order-independent, matching equals:
        // hashes 1 and 2 give 39 either way; null and empty lists both give 0, and overflow wraps.
        int entriesHash = 0;
        if (aUx != null) {
            for (aei ih : aUx) {
                entriesHash += 13 * ih.hashCode();
            }
        }
        return Arrays.hashCode(new Object[] {Aux, entriesHash});
    }
}
