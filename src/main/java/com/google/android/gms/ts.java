package com.google.android.gms;

/**
 * Holds a start time, an end time, an identifier and a label. Nothing checks that the end follows
 * the start.
 */
final class ts {

    public final long aux;
    public final long Aux;
    public final String aUx;
    public final String AUx;

    public ts(long startTime, long endTime, String identifier, String label){
        this.aux = startTime;
        this.Aux = endTime;
        this.aUx = identifier;
        this.AUx = label;
    }

}
