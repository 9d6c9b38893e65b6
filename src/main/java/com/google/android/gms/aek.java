/*
 * Immutable parcelable carrying one int that serves as a HeadphoneState; it writes the int as
 * field 2, which ael reads back under the same id, and reports it from aux() and toString().
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a single integer value.
 */
public final class aek extends afs implements HeadphoneState {
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header returned here is handed back to afv.Aux once the field is written, so every
        // field write must stay between these two calls.
        int header = afv.aux(out, 20293);
        afv.Aux(out, 2 /* value */, aux);
        afv.Aux(out, header);
    }

    @Override
    public final String toString() {
        return Integer.toString(aux);
    }

    private final int aux;

    public static final Parcelable.Creator<aek> CREATOR = new ael();

    public aek(int value) {
        this.aux = value;
    }

    @Override
    public final int aux() {
        return aux;
    }
}
