/*
 * A parcelable record of an int code, a timestamp, a label, a priority and a list of age entries,
 * written as numbered fields 2 to 6 and read back by agk.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class agj extends us {
    public static final Parcelable.Creator<agj> CREATOR;
    private int aux;
    private long Aux;
    private String aUx;
    private int AUx;

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The value returned here is handed back to afv.Aux once every field is written, so all
        // field writes must stay between these two calls.
        final int versionCode = afv.aux(parcel, 20293);
        afv.Aux(parcel, 2, this.aux);
        afv.aux(parcel, 3, this.Aux);
        afv.aux(parcel, 4, this.aUx);
        afv.Aux(parcel, 5, this.AUx);
        afv.aux(parcel, 6, this.auX);
        afv.Aux(parcel, versionCode);
    }

    static {
        CREATOR = new agk();
    }

    private ArrayList<age> auX;

    public agj(final int code, final long timestamp, final String label, final int priority, final ArrayList<age> entries) {
        this.aux = code;
        this.Aux = timestamp;
        this.aUx = label;
        this.AUx = priority;
        this.auX = entries;
    }
}
